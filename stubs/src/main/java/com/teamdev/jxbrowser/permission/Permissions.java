// Stand-in for JxBrowser's com.teamdev.jxbrowser.permission.Permissions (permission callbacks of an engine).
package com.teamdev.jxbrowser.permission;

public interface Permissions {
	<T> void set(Class<T> type, T callback);
}
