// A plain stand-in for the Tapsell ad SDK (an ad service that no registry serves): how an ad is shown.
package ir.tapsell.sdk;

public class TapsellShowOptions {
	private boolean backDisabled;
	private boolean immersiveMode;
	private int rotationMode;

	public void setBackDisabled(boolean backDisabled) {
		this.backDisabled = backDisabled;
	}

	public void setImmersiveMode(boolean immersiveMode) {
		this.immersiveMode = immersiveMode;
	}

	public void setRotationMode(int rotationMode) {
		this.rotationMode = rotationMode;
	}
}
