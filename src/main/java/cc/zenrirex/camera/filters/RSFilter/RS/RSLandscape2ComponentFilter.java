/*
 * Stand-in on the GPUImage stand-in renderer: keeps its settings; nothing is rendered on this host
 * (no OpenGL ES context).
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

public class RSLandscape2ComponentFilter extends GPUImageFilter {

    /**
     * Takes no settings: unlike the other filters beside it, it has no fields or setters, only
     * what it inherits.
     */
    public RSLandscape2ComponentFilter() {
    }
}
