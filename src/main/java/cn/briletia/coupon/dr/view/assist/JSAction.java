/*
 * Describes one scripted action: a name that starts empty rather than null, an untyped parameter
 * map and an untyped item list; ViewFactory.parseAction builds these from JSON arrays for
 * ActionRunner to run.
 */
package cn.briletia.coupon.dr.view.assist;

import java.util.ArrayList;
import java.util.Map;

public final class JSAction {
    
    private String name = "";
    private Map params;
    private ArrayList items;
    
    public final String getName() {
        return name;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    public final void setItems(ArrayList items) {
        this.items = items;
    }
    
    public final void setParams(Map params) {
        this.params = params;
    }
    
    public final Map getParams() {
        return params;
    }
    
    public final ArrayList getItems() {
        return items;
    }
}
