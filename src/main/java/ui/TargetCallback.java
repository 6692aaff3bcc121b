package ui;

/**
 * An internal port to bridge target image to external notifications
 */
public interface TargetCallback {
	void answerTimeOuted();
	void positionTimeOutIndicator(int pos);
	/**
	 * The region is given as an origin plus a size, not two corners.
	 */
	void setTargetObjectRegion(int xstart, int ystart, int width, int height);
}
