/*
 * Plain holder of three public double channels: r, g and b.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

public class VecThree {
    public double r;
    public double g;
    public double b;
}
