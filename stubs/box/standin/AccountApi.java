package standin;

import static standin.Json.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import standin.BoxStandIn.Reply;

/**
 * Part of the box stand-in (stands in for the cloud account server under /index.php/): login
 * (clogin), registration with a captcha (cRegister), the boxes bound to an account (cAccount) and
 * the login to a bound box through the cloud (cMenu). One account is logged in at a time: the
 * account calls come from several host names, so no cookie could carry it.
 */
final class AccountApi {

    private static final long CAPTCHA_MILLIS = 10 * 60_000L;

    private final BoxState s;
    private final Random random = new Random();

    AccountApi(BoxState state) {
        this.s = state;
    }

    /** segments: the path after /index.php/, each segment decoded. */
    Reply handle(List<String> segments, Request r, String baseUrl) {
        String route = segments.size() >= 2 ? segments.get(0) + "/" + segments.get(1) : String.join("/", segments);
        List<String> rest = segments.subList(Math.min(2, segments.size()), segments.size());
        switch (route) {
            case "clogin/login": return login(r.arg(0), r.arg(1));
            case "cRegister/apIndex": return newCaptcha(baseUrl);
            case "cRegister/captchaRefresh":
                forget(r.arg(0));
                return newCaptcha(baseUrl);
            case "cRegister/captchaImage": return captchaImage(rest.isEmpty() ? "" : rest.get(0));
            case "cRegister/apRegister": return register(r.arg(0), r.arg(1), r.arg(2), r.arg(3));
            case "cAccount/bindList": return bindList();
            case "cAccount/bind": return rest.size() == 2 ? bind(rest.get(0), rest.get(1)) : BoxApi.error("参数错误");
            case "cAccount/unbind": return rest.size() == 2 ? unbind(rest.get(0), rest.get(1)) : unbindReply("参数错误");
            case "cMenu/cloudLoginAp":
                return rest.size() == 4 ? cloudLoginAp(rest.get(0), rest.get(1), rest.get(2), rest.get(3))
                        : BoxApi.error("参数错误");
            default: return Reply.notFound("no such path: " + String.join("/", segments));
        }
    }

    private Map<String, Object> loggedIn() {
        return s.loggedInAccountId.isEmpty() ? null : s.account(s.loggedInAccountId);
    }

    private Reply login(String name, String password) {
        Map<String, Object> account = s.account(name.trim());
        if (account == null) return BoxApi.error("账号不存在");
        if (!BoxApi.decodeAll(password).equals(s.accountPasswords.get((String) account.get("id")))) {
            return BoxApi.error("账号或密码错误");
        }
        s.loggedInAccountId = (String) account.get("id");
        return BoxApi.ok(new java.util.LinkedHashMap<>(account));
    }

    // ---- registration

    private Reply newCaptcha(String baseUrl) {
        String id = String.format(Locale.US, "%d.%04d", System.currentTimeMillis() / 1000, random.nextInt(10000));
        s.captchas.put(id, String.format(Locale.US, "%04d", random.nextInt(10000)));
        s.captchaTimes.put(id, System.currentTimeMillis());
        return BoxApi.ok(obj("captcha_img", baseUrl + "cRegister/captchaImage/" + id, "captcha_time", id));
    }

    /** Takes the captcha id, or the picture address that ends with it. */
    private String captchaId(String given) {
        String id = given.substring(given.lastIndexOf('/') + 1);
        return s.captchas.containsKey(id) ? id : null;
    }

    private void forget(String given) {
        String id = captchaId(given);
        if (id != null) {
            s.captchas.remove(id);
            s.captchaTimes.remove(id);
        }
    }

    private Reply captchaImage(String id) {
        String word = s.captchas.get(id);
        return word == null ? Reply.notFound("no such captcha") : Reply.bytes("image/png", Pictures.captcha(word));
    }

    /** data: [account name (phone, mail or name), password, the captcha word, captcha id] */
    private Reply register(String name, String password, String word, String captcha) {
        String id = captchaId(captcha);
        if (id == null || System.currentTimeMillis() - s.captchaTimes.get(id) > CAPTCHA_MILLIS) {
            return BoxApi.error("验证码已过期，请重新获取");
        }
        if (!s.captchas.get(id).equals(word.trim())) return BoxApi.error("验证码错误");
        name = name.trim();
        if (name.isEmpty()) return BoxApi.error("账号不能为空");
        if (s.account(name) != null) return BoxApi.error("该账号已被注册");
        if (password.length() < 8 || password.length() > 16) return BoxApi.error("密码长度应为8-16位");
        forget(id);
        String accountId = String.valueOf(10086 + s.accounts.size());
        s.accounts.add(obj("id", accountId, "mail", name.contains("@") ? name : "", "name", name, "nick", name,
                "phone", name.matches("\\d{11}") ? name : ""));
        s.accountPasswords.put(accountId, password);
        return BoxApi.ok(true);
    }

    // ---- bound boxes

    private Reply bindList() {
        Map<String, Object> account = loggedIn();
        if (account == null) return BoxApi.error("请先登录");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> binding : s.bindings) {
            if (!binding.get("account_id").equals(account.get("id"))) continue;
            Map<String, Object> row = new java.util.LinkedHashMap<>(binding);
            row.put("hostname", s.hostname);
            row.put("status", s.halted ? "1" : "0");
            out.add(row);
        }
        return BoxApi.ok(out);
    }

    private Map<String, Object> binding(String sn) {
        for (Map<String, Object> b : s.bindings) if (b.get("sn").equals(sn)) return b;
        return null;
    }

    /** cAccount/bind/{box sn}/{box user id}: binds this box, as that user, to the logged-in account. */
    private Reply bind(String sn, String userId) {
        Map<String, Object> account = loggedIn();
        if (account == null) return BoxApi.error("请先登录");
        if (!sn.equals(s.sn)) return BoxApi.error("设备不存在");
        if (s.user(userId) == null) return BoxApi.error("设备用户不存在");
        Map<String, Object> existing = binding(sn);
        if (existing != null && !existing.get("account_id").equals(account.get("id"))) {
            return BoxApi.error("该设备已被其他账号绑定");
        }
        if (existing == null) {
            existing = obj("id", String.valueOf(s.bindings.size() + 1), "account_id", account.get("id"), "sn", sn,
                    "local_user_id", userId, "create_time", BoxState.time(System.currentTimeMillis()),
                    "ip", "127.0.0.1", "status", "0", "nataddress", "server.example", "activity", "1",
                    "hasCloudStorage", "1", "hostname", s.hostname);
            s.bindings.add(existing);
        }
        existing.put("local_user_id", userId);
        s.user(userId).put("cloud_account", account.get("mail"));
        return BoxApi.ok("true");
    }

    /** The app reads only data here: "true", or the message to show. */
    private static Reply unbindReply(String message) {
        return Reply.json(obj("error", message, "data", message));
    }

    /**
     * cAccount/unbind/{box sn}/{its local user id} (the bound-box list), or
     * cAccount/unbind/{account mail}/{mail} (settings: this box from that account).
     */
    private Reply unbind(String first, String second) {
        Map<String, Object> binding = binding(first);
        if (binding != null) {
            if (!binding.get("local_user_id").equals(second)) return unbindReply("绑定信息不匹配");
        } else {
            Map<String, Object> account = s.account(first);
            if (account == null) return unbindReply("账号不存在");
            binding = binding(s.sn);
            if (binding == null || !binding.get("account_id").equals(account.get("id"))) return unbindReply("该设备未绑定此账号");
        }
        s.bindings.remove(binding);
        Map<String, Object> user = s.user((String) binding.get("local_user_id"));
        if (user != null) user.put("cloud_account", "");
        return BoxApi.ok("true");
    }

    /** cMenu/cloudLoginAp/{box address}/{local user id}/{sn}/{proxy}: the cloud logs the phone into a bound box. */
    private Reply cloudLoginAp(String address, String userId, String sn, String proxy) {
        Map<String, Object> account = loggedIn();
        if (account == null) return BoxApi.error("请先登录");
        Map<String, Object> binding = binding(sn);
        if (binding == null || !binding.get("account_id").equals(account.get("id"))) return BoxApi.error("设备未绑定");
        if (!binding.get("local_user_id").equals(userId)) return BoxApi.error("设备用户不存在");
        if (s.halted) return BoxApi.error("盒子不在线");
        boolean known = address.equals(binding.get("nataddress")) || address.equals(binding.get("ip"))
                || address.equals("portal.example") && proxy.equals("1");
        if (!known) return BoxApi.error("设备地址错误");
        return BoxApi.ok("true");
    }
}
