// Stand-in backend: one user account as the server keeps it; the fields go out as the app's UserInfoBean.
package standin;

/** Public fields are what User/myInfo and User/userInfo send; transient ones stay on the server. */
public final class User {
    public String id;
    public String token;
    public String user_nickname = "";
    public String avatar = "";
    public String sex = "0";
    public String birthday = "";
    public String constellation = "";
    public int level = 1;
    public String phone = "";
    public String email = "";
    public String price = "0";
    public int is_anchor;
    transient String password;
    /** Coins to spend (gifts, mic links) and minutes of live streaming left (stubs/server seed "live"). */
    transient long coin;
    transient long live_minutes;
}
