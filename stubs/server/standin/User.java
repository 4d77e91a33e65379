// Stand-in backend: one user account as the server keeps it; the fields go out as the app's UserInfoBean.
package standin;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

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
    /** points balance: the sum of the user's points ledger */
    public String integral = "0";
    transient String password;
    /** Ids of the users this one follows. */
    transient final Set<String> follows = ConcurrentHashMap.newKeySet();
    /** Ratings of this anchor, newest last: user_nickname, avatar, create_time, content. */
    transient final List<Map<String, String>> comments = new CopyOnWriteArrayList<>();
    /** the WeChat user this account signs in with, and the WeChat id the user gave */
    transient String openid;
    transient String wechat;
    /** Messages to this user, newest last: type (1 official, 2 system, 3 appointment), content, show_time, read. */
    transient final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();
}
