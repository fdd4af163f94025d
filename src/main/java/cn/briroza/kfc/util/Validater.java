/*
 * Checks user-entered phone numbers, user names, passwords and emails. Each method that takes a
 * context shows a toast naming the first rule that fails and returns false, and it returns true
 * when every rule passes. isValidEmail only returns the result.
 */
package cn.briroza.kfc.util;

import android.content.Context;

import cn.briletia.common.widget.MyToast;

import java.util.regex.Pattern;

public class Validater {
	public static boolean validPhoneNo(Context context, String phoneNo) {
		boolean result = false;
		if (phoneNo == null || phoneNo.length() == 0) {
			MyToast.makeText(context, "请输入手机号码").show();
		} else if (!Pattern.matches("^1\\d{10}$", phoneNo)) {
			MyToast.makeText(context, "用户名不是正确的手机号码").show();
		} else {
			result = true;
		}
		return result;
	}
	
	public static boolean validUserName(Context context, String userName) {
		boolean result = false;
		if (userName == null || userName.length() == 0) {
			MyToast.makeText(context, "请输入用户名").show();
		} else if (!Pattern.matches("^[A-Za-z0-9]+", userName)) {
			MyToast.makeText(context, "用户名只能为数字和英文").show();
		} else {
			result = true;
		}
		return result;
	}
	
	public static boolean validChiName(Context context, String userName) {
		boolean result = false;
		if (userName == null || userName.length() == 0) {
			MyToast.makeText(context, "请输入用户名").show();
		} else if (!Pattern.matches("^[一-龥]+", userName)) {
			MyToast.makeText(context, "用户名只能为中文").show();
		} else {
			result = true;
		}
		return result;
	}
	
	public static boolean validPassword(Context context, String pwd) {
		boolean result = false;
		if (pwd == null || pwd.length() == 0) {
			MyToast.makeText(context, "请输入密码").show();
		} else if (pwd.length() < 6 || pwd.length() > 18) {
			MyToast.makeText(context, "密码长度必须在6 - 18个字符之间").show();
		} else if (!Pattern.matches("^[\\w\\d_\\.]{6,18}$", pwd)) {
			MyToast.makeText(context, "密码含有非法字符").show();
		} else {
			result = true;
		}
		return result;
	}
	
	public static boolean validPasswordRepeat(Context context, String pwdNew, String pwdNewRepeat) {
		boolean result = false;
		// A null pwdNew throws here, while a null pwdNewRepeat only fails the check.
		if (!pwdNew.equals(pwdNewRepeat)) {
			MyToast.makeText(context, "两次密码输入不一致").show();
		} else {
			result = true;
		}
		return result;
	}
    /**
     * The local part starts with a letter or digit, hyphens sit only inside domain labels, and the
     * last label needs two or more letters; a.b@mail-x.com matches.
     */
    private static final String EMAIL_PATTERN = 
            "^([0-9a-zA-Z][_.0-9a-zA-Z]*)@([a-zA-Z0-9]+(-[a-zA-Z0-9]+)*[.])+([a-zA-Z]{2,})$";
    
    public static boolean isValidEmail(String email) {
    	if (email == null) {
    		return false;
    	}
        return email.matches(EMAIL_PATTERN);
    }
}
