/*
 * Mouse-press callback that BrowserInitTask installs on the browser. It logs every press, and on a
 * double click it moves the zoom level by 0.1, staying between P_25 and P_500.
 */
package brarizo.feed.ui.f;

import com.teamdev.jxbrowser.browser.callback.input.PressMouseCallback;
import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.event.MousePressed;
import com.teamdev.jxbrowser.zoom.Zoom;
import com.teamdev.jxbrowser.zoom.ZoomLevel;

class ZoomMouseCallback implements PressMouseCallback {
	final BrowserInitTask loader;

	ZoomMouseCallback(BrowserInitTask browserInitTask) {
		this.loader = browserInitTask;
	}

	// double click zooms in with the primary button and out with the secondary one
	@Override
	public Response on(Params params) {
		MousePressed event = params.event();
		loader.panel.owner.logger.info("mousepressed = "+event.button()+":"+event.clickCount());
		if (event.clickCount() == 2) {
			if (event.button() == MouseButton.PRIMARY) {
				Zoom z = loader.panel.browser.zoom();
				double level = loader.panel.browser.zoom().level().value();
				// Example: at level 1.0 a double primary click sets 1.1; a step that would go past
				// P_500 is skipped, not clamped, and the same holds below P_25.
				if (level + 0.1 <= ZoomLevel.P_500.value())
					z.level(ZoomLevel.of(level + 0.1));
			}
			else if (event.button() == MouseButton.SECONDARY) {
				Zoom z = loader.panel.browser.zoom();
				double level = loader.panel.browser.zoom().level().value();
				if (level - 0.1 >= ZoomLevel.P_25.value())
					z.level(ZoomLevel.of(level - 0.1));
			}
		}
		// Every press, whether it zoomed or not, is passed on to the page.
		return Response.proceed();
	}

}
