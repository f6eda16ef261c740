/*
 * Part of the API stand-in (see ApiServer): login and registration, sign-in through Taobao and Weibo
 * (third_login), SMS codes (remembered per phone, not sent), password change and recovery.
 */
package com.solrotia.market.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

public class LoginApi extends Api {
	private final Random random = new Random();

	/** Phone and password; a token for the account. */
	public String login_request(Call c) {
		JsonObject user = store.find("users", "username", c.str("username"));
		if (user == null || user.get("password").getAsString().isEmpty()
				|| !user.get("password").getAsString().equals(c.str("password")))
			return fail(1, "手机号或密码错误");
		return ok(signedIn(user));
	}

	/** Issues a 6-digit code for the phone and remembers it (the SMS itself is not sent). */
	public String get_mobile_code(Call c) {
		String mobile = c.str("mobile");
		if (mobile == null || !mobile.matches("1\\d{10}"))
			return fail(1, "手机号格式不正确");
		JsonObject sms = store.find("sms_codes", "mobile", mobile);
		if (sms == null) {
			sms = new JsonObject();
			sms.addProperty("mobile", mobile);
			store.list("sms_codes").add(sms);
		}
		sms.addProperty("code", String.format("%06d", random.nextInt(1000000)));
		return ok(new JsonObject());
	}

	/** A new account for a phone not taken, with the code issued for it; signed in at once. */
	public String regist_request(Call c) {
		String phone = c.str("username");
		String password = c.str("password");
		if (store.find("users", "username", phone) != null)
			return fail(1, "该手机号已注册");
		if (!codeOk(phone, c.str("send_code")))
			return fail(1, "验证码错误");
		if (password == null || password.length() < 6 || password.length() > 20)
			return fail(1, "密码须为6-20位");
		JsonObject user = newUser(phone, phone);
		user.addProperty("password", password);
		store.find("sms_codes", "mobile", phone).remove("code");
		JsonObject data = signedIn(user);
		// an inviter's id as invitation code earns a gift, shown as a picture
		String invite = c.str("invitation_code");
		if (invite != null && !invite.isEmpty() && store.find("users", "user_id", invite) != null)
			data.addProperty("image_url", "{host}/img/invite_gift.png");
		return ok(data);
	}

	/**
	 * Sign-in through another site (type taobao, sina...): the account bound to that openid; else the
	 * signed-in account the call names is bound to it; else a new account is made for it.
	 */
	public String third_login(Call c) {
		String field = c.str("type") + "_openid";
		String openid = c.str("openid");
		if (openid == null || openid.isEmpty())
			return fail(1, "授权失败");
		JsonObject user = store.find("users", field, openid);
		if (user == null) {
			user = store.userOf(c.userId(), c.token());
			if (user == null)
				user = newUser("", c.str("nickname"));
			user.addProperty(field, openid);
		}
		return ok(signedIn(user));
	}

	/** Binds (login_type 1) or unbinds (2) the Taobao account to the signed-in user. */
	public String login_taobao_request(Call c) {
		JsonObject user = user(c);
		if ("1".equals(c.str("login_type")))
			user.addProperty("taobao_openid", c.str("openid"));
		else
			user.remove("taobao_openid");
		return ok(new JsonObject());
	}

	/** Sends (records) a password-recovery mail for the account with that email as its name or email. */
	public String email_password_request(Call c) {
		String email = c.str("email");
		JsonObject user = store.find("users", "email", email);
		if (user == null)
			user = store.find("users", "username", email);
		if (email == null || user == null)
			return fail(1, "该邮箱未注册");
		JsonObject mail = new JsonObject();
		mail.addProperty("email", email);
		mail.addProperty("user_id", user.get("user_id").getAsLong());
		store.list("mails").add(mail);
		return ok(new JsonObject());
	}

	/** A new password, for the signed-in user with the old one, or for a phone with its code. */
	public String modify_password_request(Call c) {
		String code = c.str("code");
		JsonObject user;
		if (code != null && !code.isEmpty()) {
			user = store.find("users", "username", c.str("username"));
			if (user == null || !codeOk(c.str("username"), code))
				return fail(1, "验证码错误");
			store.find("sms_codes", "mobile", c.str("username")).remove("code");
		} else {
			user = user(c);
			if (!user.get("password").getAsString().equals(c.str("old_pwd")))
				return fail(1, "原密码错误");
		}
		String pwd = c.str("new_pwd");
		if (pwd == null || pwd.length() < 6 || pwd.length() > 20)
			return fail(1, "密码须为6-20位");
		user.addProperty("password", pwd);
		return ok(new JsonObject());
	}

	private boolean codeOk(String mobile, String code) {
		JsonObject sms = store.find("sms_codes", "mobile", mobile);
		JsonElement issued = sms == null ? null : sms.get("code");
		return issued != null && issued.getAsString().equals(code);
	}

	private JsonObject newUser(String username, String nickname) {
		JsonObject user = new JsonObject();
		user.addProperty("user_id", store.nextId("users", "user_id"));
		user.addProperty("username", username);
		user.addProperty("password", "");
		user.addProperty("nickname", nickname);
		user.addProperty("user_image", "{host}/img/u" + user.get("user_id").getAsLong() + ".png");
		user.addProperty("vip", 0);
		user.addProperty("order_wait_pay", 0);
		user.addProperty("cart_num", 0);
		store.list("users").add(user);
		return user;
	}

	/** The reply of every way in: the user with a new token. */
	private JsonObject signedIn(JsonObject user) {
		JsonObject data = new JsonObject();
		long id = user.get("user_id").getAsLong();
		String name = user.get("username").getAsString();
		data.addProperty("user_id", id);
		data.addProperty("user_token", store.login(id));
		data.addProperty("user_name", name.isEmpty() ? user.get("nickname").getAsString() : name);
		return data;
	}
}
