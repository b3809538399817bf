// Stand-in for JxBrowser's com.teamdev.jxbrowser.engine.EngineOptions (engine start options).
package com.teamdev.jxbrowser.engine;

import java.nio.file.Path;

/**
 * This stub has no public getters, and build returns the builder's single instance, so builder
 * calls made after build still change it.
 */
public final class EngineOptions {
	final RenderingMode renderingMode;
	Path chromiumDir;
	boolean sandboxDisabled;
	String licenseKey;

	private EngineOptions(RenderingMode renderingMode) {
		this.renderingMode = renderingMode;
	}

	public static Builder newBuilder(RenderingMode renderingMode) {
		return new Builder(new EngineOptions(renderingMode));
	}

	public static final class Builder {
		private final EngineOptions options;

		Builder(EngineOptions options) {
			this.options = options;
		}

		public Builder chromiumDir(Path dir) {
			options.chromiumDir = dir;
			return this;
		}

		public Builder disableSandbox() {
			options.sandboxDisabled = true;
			return this;
		}

		public Builder licenseKey(String key) {
			options.licenseKey = key;
			return this;
		}

		public EngineOptions build() {
			return options;
		}
	}
}
