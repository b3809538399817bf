/*
 * Frame panel titled "Negotiation Quote", passing its title and module name to the base.
 */
package brarizo.feed.ui.quote;

public class UINegotiationQuote extends com.brarizo.vollux.framework.jide.BaseFramePanel {
	public UINegotiationQuote(String module) {
		super("Negotiation Quote", module);
	}
}
