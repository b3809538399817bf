// Stand-in for JxBrowser's com.teamdev.jxbrowser.permission.PermissionType.
package com.teamdev.jxbrowser.permission;

public enum PermissionType {
	VIDEO_CAPTURE, AUDIO_CAPTURE
}
