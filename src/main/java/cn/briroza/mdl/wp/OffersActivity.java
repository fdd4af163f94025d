package cn.briroza.mdl.wp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/** The screen that showOffers opens: the offers page of the user and channel. */
public class OffersActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);
		new OffersWebContainer(this, layout).show3();
	}
}
