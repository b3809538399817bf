// Stand-in for JxBrowser's com.teamdev.jxbrowser.permission.callback.RequestPermissionCallback.
package com.teamdev.jxbrowser.permission.callback;

import com.teamdev.jxbrowser.permission.PermissionType;

public interface RequestPermissionCallback {
	void on(Params params, Action action);

	interface Params {
		PermissionType permissionType();
	}

	interface Action {
		void grant();

		void deny();
	}
}
