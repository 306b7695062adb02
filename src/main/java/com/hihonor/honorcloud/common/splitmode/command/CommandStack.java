package com.hihonor.honorcloud.common.splitmode.command;

import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.CloudFileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * CommandStack
 *
 */
public class CommandStack {
    /**
     * maximum number of commands kept in the stack
     */
    public final int maxSize = 3;
    /**
     * commands
     */
    public List<ICommand> commands = new ArrayList<>();
    /**
     * command returned when the stack is empty
     */
    public ICommand emptyCommand = new TypedCommand(-1);
    public ArrayList<ICommandListener> listeners = new ArrayList<>();

    public static volatile CommandStack instance;

    public CommandStack() {
    }

    /**
     * getInstance
     *
     * @return CommandStack
     */
    public static CommandStack getInstance() {
        // Double-checked locking; it depends on instance being volatile so no thread sees a
        // half-built stack. The constructor is public, so other instances can still exist.
        if (instance == null) {
            synchronized (CommandStack.class) {
                if (instance == null) {
                    instance = new CommandStack();
                }
            }
        }
        return instance;
    }

    /**
     * clear
     */
    public void clear() {
        // Listeners are not told of this; notifyIfEmpty is the separate call that reports an empty
        // stack.
        commands.clear();
    }

    /**
     * notifyListeners
     *
     * @param iCommand iCommand
     */
    public void notifyListeners(ICommand iCommand) {
        if (listeners.isEmpty()) {
            return;
        }
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).notify(iCommand);
        }
    }

    /**
     * notifyIfEmpty
     */
    public void notifyIfEmpty() {
        // Listeners hear notifyEmpty only when no commands remain; with commands left this does
        // nothing.
        if (size() > 0) {
            return;
        }
        if (listeners.isEmpty()) {
            return;
        }
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).notifyEmpty();
        }
    }

    /**
     * isCloudCommandType, command types 3 and 4
     *
     * @param iCommand iCommand
     * @return boolean
     */
    public boolean isCloudCommandType(ICommand iCommand) {
        return iCommand != null
            && (iCommand.getCommandType() == 3
            || iCommand.getCommandType() == 4);
    }

    /**
     * isLocalCommandType, command types 0, 1 and 2
     *
     * @param iCommand iCommand
     * @return boolean
     */
    public boolean isLocalCommandType(ICommand iCommand) {
        return iCommand != null
            && (iCommand.getCommandType() == 0
            || iCommand.getCommandType() == 1
            || iCommand.getCommandType() == 2);
    }

    /**
     * pop
     *
     * @return ICommand
     */
    public ICommand pop() {
        if (commands.isEmpty()) {
            // Never returns null: an empty stack yields the shared type -1 command, which counts
            // as neither local nor cloud.
            return emptyCommand;
        }
        int size = commands.size();
        ICommand iCommand = commands.get(size - 1);
        commands.remove(size - 1);
        return iCommand;
    }

    /**
     * popUntil
     *
     * @param command command, a low byte of 16 searches local commands, else cloud commands
     * @return ICommand
     */
    public ICommand popUntil(int command) {
        ICommand iCommand;
        do {
            iCommand = pop();
            // Only the low byte is compared, so 16 and 0x110 both search for local commands.
            // Popped commands that do not match are discarded.
            if ((command & 0xFF) == 16) {
                if (isLocalCommandType(iCommand)) {
                    return iCommand;
                }
                if (isCloudCommandType(iCommand)) {
                    // A popped cloud command during a local search also purges every other cloud
                    // command still stacked.
                    removeCloudCommands();
                }
            } else {
                if (isCloudCommandType(iCommand)) {
                    return iCommand;
                }
            }
        } while (size() > 0);
        // No match before the stack ran out: returns the last popped command, which does not
        // match, or emptyCommand if the stack started empty.
        return iCommand;
    }

    /**
     * push
     *
     * @param iCommand iCommand
     */
    public void push(ICommand iCommand) {
        // Keeps at most maxSize (3) commands by dropping the oldest, e.g. [a, b, c] plus d gives
        // [b, c, d].
        if (commands.size() > maxSize - 1) {
            commands.remove(0);
        }
        commands.add(iCommand);
        // Listeners run after the command is stored, so size() already counts it.
        notifyListeners(iCommand);
    }

    /**
     * addListener
     *
     * @param iCommandListener iCommandListener
     */
    public void addListener(ICommandListener iCommandListener) {
        // Duplicates are ignored so each listener is notified once per push.
        if (listeners.contains(iCommandListener)) {
            return;
        }
        listeners.add(iCommandListener);
    }

    /** The command was the last one pushed and is still on the stack. */
    public boolean isTopCommand(ICommand iCommand) {
        return !commands.isEmpty() && commands.get(commands.size() - 1) == iCommand;
    }

    public final void removeCloudCommands() {
        commands.removeIf(this::isCloudCommandType);
    }

    public final int size() {
        return commands.size();
    }

    /**
     * removeListener
     *
     * @param iCommandListener iCommandListener
     */
    public void removeListener(ICommandListener iCommandListener) {
        listeners.remove(iCommandListener);
    }

    /**
     * ICommand
     *
     */
    public interface ICommand {
        /**
         * execute
         *
         * @param operator operator
         * @param callback callback
         */
        void execute(FileCtrlZOperator operator, RecycleOperateListener callback);

        /**
         * cloudExecute
         *
         * @param operator operator
         */
        void cloudExecute(CloudFileCtrlZOperator operator);

        /**
         * getCommandType
         *
         * @return int
         */
        int getCommandType();
    }

    /**
     * ICommandListener
     *
     */
    public interface ICommandListener {
        /**
         * notify
         *
         * @param iCommand iCommand
         */
        void notify(ICommand iCommand);

        /**
         * notifyEmpty
         */
        void notifyEmpty();
    }
}
