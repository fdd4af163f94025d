package cn.briroza.mdl.wp;

public class StringUtils2
{
	public static boolean isEmpty(String str)
	{
		return str == null || str.trim().length() == 0;
	}
}
