package cn.briletia.coupon.dr.action;

/**
 * "Block" command, a simple wrap in the dr engine of JS Code block.
 * Nothing to execute; the runner caches the positions of all blocks
 * and jumps to them directly.
 */
final public class BlockAction extends BaseAction {
}
