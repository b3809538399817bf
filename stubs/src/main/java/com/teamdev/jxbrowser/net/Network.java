// Stand-in for JxBrowser's com.teamdev.jxbrowser.net.Network (network callbacks of an engine).
package com.teamdev.jxbrowser.net;

public interface Network {
	<T> void set(Class<T> type, T callback);
}
