/*
 * Three thread states, declared in order NEW, RUNNABLE, TERMINATED.
 */
package app.thread;

public enum ThreadState
{
    NEW,RUNNABLE,TERMINATED
}
