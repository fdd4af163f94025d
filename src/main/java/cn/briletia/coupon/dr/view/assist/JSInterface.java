package cn.briletia.coupon.dr.view.assist;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.view.DrWebView;

public class JSInterface {

  DrWebView view = null;

  public JSInterface(DrWebView view) {
    super();
    this.view = view;
  }

  private void postScript(String script) {
    view.post(new ScriptRunnable(this, script));
  }

  @JavascriptInterface
  public void exec(String script) {
    try {
      String newScript = URLDecoder.decode(script, "UTF-8");
      script = newScript;
    } catch (Exception e) {
      Log.d("exec", e.toString());
    }
    if (script.startsWith("drsdk://action")) {

      // the JSON array starts after the prefix and one separator character
      String jsonString = script.substring(15);

      List actions;
      try {
        JSONArray jsonArray = new JSONArray(jsonString);
        actions = DRUtil.toList(jsonArray);
      } catch (JSONException e) {
        // Malformed JSON drops the whole request silently, so none of its actions run.
        return;
      }

      ArrayList<JSAction> jsActions = new ArrayList<JSAction>();
      for (Iterator it = actions.iterator(); it.hasNext();) {
        ArrayList item = (ArrayList) it.next();
        JSAction action = ViewFactory.parseAction(item);
        if (action != null) {
          jsActions.add(action);
        }
      }
      ActionRunner runner = ActionRunner.create(view, jsActions);
      if (runner != null) {
        runner.restart();
      }
    } else if (script.startsWith("drsdk://data")) {
      String url = script.split("//")[1];
      String[] params = url.split("/");

      if (params.length < 2) {
        return;
      }
      String domainStr = params[0];
      String callback = params[1];

      String[] contexts = domainStr.split("\\.");
      if (contexts.length < 3) {
        return;
      }
      String context = contexts[1];
      // Dot-separated segments past the third are ignored, so nested paths write their dots as #,
      // and a#b becomes a.b.
      String path = contexts[2].replaceAll("#", "\\.");

      // prefix character selecting the value scope
      int type = 0;
      if (context.equals("sdk")) {
        type = '#';
      } else if (context.equals("data")) {
        type = '$';
      } else if (context.equals("view")) {
        type = '@';
      } else {
        return;
      }

      Object value = view.getImageLoader().evaluate(path, (char) type, view);

      if (value != null) {
        String valueString = value.toString();
        if (!DRUtil.isEmpty((Object) valueString)) {

          try {
            // URL-encoding keeps quotes inside the single-quoted argument; the page's callback
            // must decode it, and spaces arrive as +.
            valueString="javascript:"+callback+"('" + URLEncoder.encode(valueString, "UTF-8") + "')";
            final String fvalueString = valueString;
            // Posting runs the script on the view's UI thread rather than the thread exec was
            // called on.
            view.post(new ScriptRunnable(this, fvalueString));
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }

        }
      }
    }
  }
}
