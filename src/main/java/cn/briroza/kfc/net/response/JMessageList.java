/*
 * Parses a JSON array into this list itself, with getGenericClass telling the JSON layer to build
 * each element as a JGetMessageResp.
 */
package cn.briroza.kfc.net.response;

import cn.briletia.common.json.JSONArrayBean;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class JMessageList extends ArrayList<JGetMessageResp> implements JSONArrayBean<JGetMessageResp> {
	private static final long serialVersionUID = 4863028773263348786L;

	@Override
	public Class<JGetMessageResp> getGenericClass() {
		return JGetMessageResp.class;
	}

}
