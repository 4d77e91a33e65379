// Stand-in backend: sign-in and account endpoints — password, SMS-code, one-key and WeChat sign-in, e-mail registration, binding phone, e-mail, password and WeChat id, changing the phone, closing the account and the support address.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

final class Passport {

    static void install(StandInServer server) {
        Accounts accounts = server.accounts;
        Codes codes = new Codes(server);

        server.api("Passport/login", call -> {
            User user = accounts.byAccount(call.need("username"));
            if (user == null || user.password == null || !user.password.equals(Accounts.decrypt(call.need("password")))) {
                throw new StandInServer.Fail("账号或密码错误");
            }
            return accounts.signIn(user);
        });
        // signs in by SMS code; an unknown number gets a new account
        server.api("Passport/loginbyregister", call -> {
            String mobile = call.need("mobile");
            codes.check(mobile, "login", call.param("code"));
            return accounts.signIn(accounts.byPhoneOrNew(mobile));
        });
        // the one-key token names the phone the carrier vouches for: "sy-" + number
        server.api("passport/oneLogin", call -> {
            String token = call.need("token");
            if (!token.matches("sy-1\\d{10}")) {
                throw new StandInServer.Fail("一键登录失败，请换用其他方式登录");
            }
            return accounts.signIn(accounts.byPhoneOrNew(token.substring(3)));
        });
        // each WeChat code stands for one WeChat user (openid); a new one gets an account without phone
        server.api("Passport/loginbywechat", call -> {
            String openid = "wx-" + call.need("code");
            User user = accounts.users.values().stream().filter(u -> openid.equals(u.openid)).findFirst().orElse(null);
            if (user == null) {
                user = new User();
                user.openid = openid;
                user.user_nickname = "微信用户";
                accounts.add(user);
            }
            return accounts.signIn(user);
        });
        server.api("Passport/register", call -> {
            String account = call.need("username");
            codes.check(account, "register", call.param("code"));
            if (accounts.byAccount(account) != null) {
                throw new StandInServer.Fail("该账号已注册，请直接登录");
            }
            User user = new User();
            user.email = account;
            user.user_nickname = account.substring(0, account.indexOf('@') < 0 ? account.length() : account.indexOf('@'));
            user.password = Accounts.decrypt(call.need("password"));
            accounts.add(user);
            return Home.said("注册成功", null);
        });
        server.api("Passport/about", call -> server.seed.get("about"));

        server.api("User/myInfo", call -> call.user());
        server.api("User/setMobile", call -> {
            User user = call.user();
            String mobile = call.need("value");
            codes.check(mobile, "bindMobile", call.param("code"));
            User owner = accounts.byAccount(mobile);
            if (owner != null && owner != user) {
                throw new StandInServer.Fail("该手机号已绑定其他账号");
            }
            user.phone = mobile;
            setPassword(user, call.param("pwd"));
            return Home.said("手机号绑定成功", null);
        });
        server.api("User/setEmail", call -> {
            User user = call.user();
            String email = call.need("value");
            codes.check(email, "bindEmail", call.param("code"));
            User owner = accounts.byAccount(email);
            if (owner != null && owner != user) {
                throw new StandInServer.Fail("该邮箱已绑定其他账号");
            }
            user.email = email;
            setPassword(user, call.param("pwd"));
            return Home.said("邮箱绑定成功", null);
        });
        // the code must have gone to the user's own phone or e-mail
        server.api("User/setPassword", call -> {
            User user = call.user();
            String code = call.param("code");
            if (!codes.take(user.phone, "setPassword", code) && !codes.take(user.email, "setPassword", code)) {
                throw new StandInServer.Fail("验证码错误");
            }
            setPassword(user, call.need("value"));
            return Home.said("密码设置成功", null);
        });
        server.api("User/setWeChat", call -> {
            call.user().wechat = call.need("value");
            return Home.said("微信号已保存", null);
        });
        // status 3: free to bind; 2: another account holds it (name), binding closes that account
        server.api("user/changeBindingValidate", call -> {
            User user = call.user();
            User owner = accounts.byAccount(call.need("mobile"));
            if (owner == user) {
                return bindingCheck(1, "该手机号已绑定当前账号", null);
            }
            if (owner != null) {
                return bindingCheck(2, "该手机号已绑定其他账号，换绑后原账号将被注销", owner.user_nickname);
            }
            return bindingCheck(3, "可以绑定", null);
        });
        server.api("user/changeBinding", call -> {
            User user = call.user();
            String mobile = call.need("mobile");
            codes.check(mobile, "bindMobile", call.param("code"));
            User owner = accounts.byAccount(mobile);
            if (owner != null && owner != user) {
                accounts.users.remove(owner.id);
                StandInServer.log("closed user " + owner.id + ": its phone " + mobile + " moved to user " + user.id);
            }
            user.phone = mobile;
            return Home.said("换绑成功", null);
        });
        // data "1" closes the account as well
        server.api("user/logout", call -> {
            User user = call.user();
            user.token = null;
            if ("1".equals(call.param("data"))) {
                accounts.users.remove(user.id);
                StandInServer.log("closed user " + user.id);
            }
            return null;
        });
    }

    private static void setPassword(User user, String encrypted) {
        if (encrypted != null && !encrypted.isEmpty()) {
            user.password = Accounts.decrypt(encrypted);
        }
    }

    private static Map<String, Object> bindingCheck(int status, String msg, String name) {
        Map<String, Object> check = new LinkedHashMap<>();
        check.put("status", status);
        check.put("msg", msg);
        check.put("name", name);
        return check;
    }
}
