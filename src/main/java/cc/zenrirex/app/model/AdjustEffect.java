/*
 * Slider value of one adjustment; reset returns it to 0.
 */
package cc.zenrirex.app.model;

public class AdjustEffect {
    private int progress;

    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }

    public void reset() {
        progress = 0;
    }
}
