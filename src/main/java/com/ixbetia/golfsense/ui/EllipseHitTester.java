/*
 * Tests whether a point lies inside an axis-aligned ellipse whose bounding box starts at the
 * origin, using squared radii computed once in the constructor.
 */
package com.ixbetia.golfsense.ui;

public class EllipseHitTester {

    private int radiusX;
    private int radiusY;
    private int radiusXSquared;
    private int radiusYSquared;

    /**
     * The arguments come in the order radiusY, then radiusX.
     */
    public EllipseHitTester(int radiusY, int radiusX) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;

        this.radiusXSquared = radiusX * radiusX;
        this.radiusYSquared = radiusY * radiusY;
    }

    public int getRadiusX() {
        return radiusX;
    }

    public int getRadiusY() {
        return radiusY;
    }

    public boolean containsPoint(int pointX, int pointY) {

        pointX -= radiusX;  // Align with axes of ellipse
        pointY -= radiusY;
        // Example: with radiusX 10 and radiusY 5, point (20,5) shifts to (10,0) and scores 100/100
        // = 1, which is on the edge and counts as inside.
        return ((float) pointX * pointX / radiusXSquared + (float) pointY * pointY / radiusYSquared) <= 1;
    }
}
