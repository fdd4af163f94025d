/*
 * Interprets a list of script actions in order, passing each to the handler registered under its
 * name. Position, pause flag and block/break positions belong to each runner. Handlers steer it
 * through pause, resume, restart and jumpToBlock, which re-enter the loop on the same index, so an
 * outer loop stops once a nested run reaches the end or pauses.
 */
package cn.briletia.coupon.dr.action;

import android.view.View;

import cn.briletia.coupon.dr.engine.ExpressionContext;
import cn.briletia.coupon.dr.view.DRView;
import cn.briletia.coupon.dr.view.assist.JSAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ActionRunner {
	
	/**
	 * Built once by the first constructor and shared by all runners, so each handler is a single
	 * instance used everywhere.
	 */
	private static Map ACTIONS = null;
	
	private ArrayList actions;
	ExpressionContext host = null;
	
	View view = null;	
	
	private int index = 0;
	private boolean stopped = false;
	private Map blockIndexes = new HashMap();
	private Map breakIndexes = new HashMap();
	
	private ActionRunner(View v, ArrayList items){
		if (ACTIONS == null) {
			ACTIONS = new HashMap();
			ACTIONS.put("view", new ViewCommand());
			ACTIONS.put("open", new OpenAction());
			ACTIONS.put("http", new HttpAction());
			ACTIONS.put("ani", new AnimationAction());
			ACTIONS.put("notify", new NotifyAction());
			ACTIONS.put("alert", new AlertAction());

			ACTIONS.put("block", new BlockAction());
			ACTIONS.put("break", new BreakAction());
			ACTIONS.put("code", new ConditionAction());

			ACTIONS.put("set", new StoreCommand());
			ACTIONS.put("delete", new DeleteAction());
			ACTIONS.put("timer", new TimerCommand());
			ACTIONS.put("add", new AddAction());
			ACTIONS.put("minus", new MinusAction());
			ACTIONS.put("unuse", new NoopCommand());
			ACTIONS.put("download", new DownloadAction());
			ACTIONS.put("install", new InstallAction());	
			ACTIONS.put("toast", new ToastCommand());	
			ACTIONS.put("checkps", new CheckPsAction());
		}
    	
    	actions = items;
    	view = v;
    	// The view must be a DRView; this context serves every data and rendering lookup the
    	// handlers make.
    	host = ((DRView)v).getImageLoader();
    	
    	for (int i=0;i<items.size();i++) {
            JSAction c = (JSAction)items.get(i);
            if (c.getName().equals("block")) {
            	blockIndexes.put(c.getItems().get(0).toString(), i);
            }
            
            if (c.getName().equals("break")) {
            	breakIndexes.put(c.getItems().get(0).toString(), i);
            }
    	}
	}
	
	public static ActionRunner create(View view, ArrayList items) {
		return new ActionRunner(view, items);
	}
	
	/**
	 * The index advances before the handler runs, so resume continues at the next action and a
	 * jump made inside a handler replaces the position.
	 */
	private void runActions() {
        for (;index < actions.size();) {
        	JSAction c = (JSAction)actions.get(index++);
        	BaseAction impl = (BaseAction)ACTIONS.get(c.getName());
        	if (impl != null) {
        		impl.execute(c.getItems(), this, c.getParams());
        	}
        	
        	// reaching a block sequentially skips it up to its break
        	if (c.getName().equals("block")) {
            	// Each block needs a break with the same name, or this lookup gives null and the
            	// parse fails. For [set, block A, x, break A], reaching index 1 sets index to 3,
            	// so x is skipped.
            	int break_index = Integer.parseInt(breakIndexes.get(c.getItems().get(0).toString()).toString());
            	index = break_index;
            }
        	
        	if (stopped) break;
        	if (index >= actions.size()) break;
        }
	}
	
	public void restart() {
		stopped = false;
		index = 0;
		runActions();
	}
	
	public void jumpToBlock(String block_name) {
		Object o = blockIndexes.get(block_name);
		if (o != null) {
			// Starts after the block marker, so the body runs, then its no-op break, then whatever
			// follows; an unknown name does nothing.
			index = Integer.parseInt(o.toString()) + 1;
			runActions();
		}
	}
	
	public void pause() {
		stopped = true;
	}
	
	public void resume() {
		stopped = false;
		runActions();
	}

	public ExpressionContext getHost() {
		return host;
	}

	public View getView() {
		return view;
	}
}
