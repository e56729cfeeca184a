/*
 * Static logging front end over android.util.Log: d, i, w and e pass the Android priorities 3
 * (DEBUG), 4 (INFO), 5 (WARN) and 6 (ERROR) to one private log method, which writes nothing unless
 * isDebug is true. Without a throwable, the message is the varargs joined end to end. With one,
 * the message is the throwable's message plus its stack trace.
 */
package com.zalvarel.Job365.util;

import android.util.Log;

public class ALogUtil
{
    /**
     * Gate for all output; as a static boolean it starts false.
     */
    private static boolean isDebug;
    private static final String LOG_FORMAT = "%1$s\n%2$s";

    public static void d(String tag, Object... objArray)
    {
        log(3, null, tag, objArray);
    }

    public static void e(Throwable throwable)
    {
        // Passes a null tag and no message parts, so only the throwable's text is logged.
        log(6, throwable, null, new Object[0]);
    }

    public static void e(Throwable throwable, String tag, Object... objArray)
    {
        log(6, throwable, tag, objArray);
    }

    public static void e(String tag, Object... objArray)
    {
        log(6, null, tag, objArray);
    }

    public static void i(String tag, Object... objArray)
    {
        log(4, null, tag, objArray);
    }

    private static void log(int priority, Throwable throwable, String tag, Object... objArray)
    {
        if (!isDebug)
        {
            return;
        }
        String log = "";
        if (throwable == null)
        {
            // Parts are joined by string concatenation with no separator, so d("T", "a", 1, null)
            // logs "a1null"; no parts logs an empty line.
            if (objArray != null && objArray.length > 0)
            {
                int i = 0;
                for (int length = objArray.length; i < length; i++)
                {
                    Object objmessage = objArray[i];
                    log += objmessage;
                }
            }
        } else
        {
            // objArray is ignored on this branch, so the extra parts given to e(Throwable, String,
            // Object...) never reach the log.
            String message = throwable.getMessage();
            String value = Log.getStackTraceString(throwable);
            log = String.format("%1$s\n%2$s", message, value);
        }
        Log.println(priority, tag, log);
    }

    public static void w(String tag, Object... objArray)
    {
        log(5, null, tag, objArray);
    }
}
