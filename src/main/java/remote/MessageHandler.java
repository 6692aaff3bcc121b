/*
 * Thin Handler subclass that only forwards its three constructors to Handler and adds no behavior.
 */
package remote;

import android.os.Handler;
import android.os.Looper;

public class MessageHandler extends Handler {
    public MessageHandler ()    {        super ();        }
    public MessageHandler (Looper looper) {            super (looper);        }
    public MessageHandler (Looper looper, Callback callback)    { super (looper, callback);}
}
