package app.cloud.util;

import android.content.Context;

import app.appctx.AppContextHolder;

/**
 * <p>
 * Description: Gives access to the application context.
 * </p>
 */
public class ContextHolder
{
    /**
     * Get the Application Context of the whole application
     * 
     * @return the Application Context of the whole application
     */
    public Context getContext()
    {
        // Holds no state; every instance returns what AppContextHolder currently provides.
        return AppContextHolder.getContext();
    }
}
