package cn.briletia.coupon.dr.action;

/**
 * "Break" command, a simple wrap of JS code block.
 * Nothing to execute; the runner caches the positions of all breaks
 * and jumps to them at the end of a block.
 */
final public class BreakAction extends BaseAction {
}
