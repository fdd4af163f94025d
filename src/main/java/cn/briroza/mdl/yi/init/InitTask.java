package cn.briroza.mdl.yi.init;

import android.content.Context;

import cn.briroza.sdk.util.Logger2;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

class InitTask implements Runnable {
	private final Context context;
	private final UpdateScordNotifier notifier;
	
	
	InitTask(Context context, UpdateScordNotifier notifier) {
		this.context = context;
		this.notifier = notifier;
	}

	@Override
	public void run() {
	      try {
	    	 InitEngine engine = InitEngine.getInstance();
	         engine.registerReceiver2(context, notifier);    	 
	    	 engine.start();
	       }catch(Exception e)   {
			   Logger2.error("[ERR]", "initInstance: ", e.fillInStackTrace());
		   }
	}

}
