/*
 * Keeps the session token that the payment page passes in, in a single shared instance. The
 * instance is created lazily on the first getInstance call.
 */
package android.ccb.llbt.ccbgovpaylibrary.common;

public class PayManager {
    private static PayManager instance;
    public String token;
    public void setToken(String token){
        this.token = token;
    }

    public static PayManager getInstance(){
        if (null == instance){
            instance = new PayManager();
        }
        return instance;
    }
}
