import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class Tank extends Applet implements Runnable {

    public Graphics offscreen;

    public     Color color4   = new Color(170, 116, 108), color5    = new Color(0, 0, 255),     color6   = new Color(255, 255, 0);
    public     Color color7   = new Color(246, 196, 133), color8    = new Color(222, 222, 255), color9   = new Color(245, 200, 200);
    public     Color color104 = new Color(220, 220, 220), color105 = new Color(210, 210, 210), color106 = new Color(255, 255, 255);
    public     Color color107 = new Color(0, 0, 0),       color108 = new Color(89, 89, 102),   color109 = new Color(86, 86, 86);

    public     Color color10  = new Color(0, 100, 0),     color11  = new Color(0, 110, 0),     color12 = new Color(0, 120, 0);
    public     Color color13  = new Color(0, 140, 0),     color14  = new Color(0, 160, 0),     color15 = new Color(0, 180, 0);
    public     Color color16  = new Color(0, 130, 0),     color17  = new Color(0, 150, 0),     color18 = new Color(125, 125, 125);
    public     Color color19  = new Color(200, 150, 0);

    public     Color color110 = new Color(230, 140, 140), color111 = new Color(235, 148, 148), color112 = new Color(240, 154, 154);
    public     Color color113 = new Color(245, 162, 162), color114 = new Color(250, 170, 170), color115 = new Color(255, 175, 175);
    public     Color color116 = new Color(243, 157, 158), color117 = new Color(247, 166, 166), color118 = new Color(225, 125, 125);
    public     Color color119 = new Color(225, 125, 125);

    public     Color color20  = new Color(245, 203, 165), color21  = new Color(246, 188, 148), color22 = new Color(240, 200, 150);
    public     Color color23  = new Color(243, 193, 170), color24  = new Color(250, 210, 150), color25 = new Color(240, 201, 167);
    public     Color color26  = new Color(250, 205, 160), color27  = new Color(248, 190, 155), color28 = new Color(240, 208, 175);
    public     Color color29  = new Color(242, 198, 141);

    public     Color color120 = new Color(97, 78, 63),    color121 = new Color(98, 75, 59),    color122 = new Color(96, 80, 60);
    public     Color color123 = new Color(98, 81, 66),    color124 = new Color(96, 83, 70),    color125 = new Color(100, 84, 60);
    public     Color color126 = new Color(100, 82, 64),   color127 = new Color(99, 76, 62),    color128 = new Color(97, 77, 68);
    public     Color color129 = new Color(99, 79, 65);

    public     int screenHeight = 550;
    public     int screenWidth  = 800;

    public     int matrixLength = 9;

    public     float focalLength = (float)Math.tan(degToRad * fieldOfView);

    public     int centerX = screenWidth / 2, centerY = screenHeight / 2;

    public     float cameraX = 0.0f, cameraY = 0.0f, cameraZ = 0.0f;
    public     float[] cameraMatrix = new float[matrixLength];

    public     float viewX = 0.0f, viewY = 0.0f, viewZ = 0.0f;
    public     float[] viewMatrix = new float[matrixLength];

    public     int clipHalfWidth = 30, clipHalfHeight = 15;

    public     int borderWidth = 4;

    // Transforms a polygon into view space, clips it against the near plane and the four
    // frustum sides, projects it and fills it with the colour selected by colorCode.
    private final void clipAndFillPolygon(float[] inX, float[] inY, float[] inZ, int numVertices, int viewportMode, int colorCode) {

        float tmpX = 0.0f;
        float tmpY = 0.0f;
        float tmpZ = 0.0f;
        float tmpW = 0.0f;
        float screenOffsetX = 0.0f;
        float screenOffsetY = 0.0f;
        float frustumLeft = 0.0f;
        float frustumRight = 0.0f;
        float frustumTop = 0.0f;
        float frustumBottom = 0.0f;
        float offsetX = 0.0f;
        float offsetY = 0.0f;
        float offsetZ = 0.0f;
        float viewScale = 1.0f;
        float[] rotationMatrix = new float[matrixLength];

        switch (viewportMode) {

            case 1:
                {
                    viewScale = borderWidth;
                    screenOffsetX = centerX;
                    screenOffsetY = screenHeight - borderWidth * clipHalfHeight;
                    float screenLeft = centerX - clipHalfWidth;
                    float screenRight = centerX + clipHalfWidth;
                    float screenTop = centerY - clipHalfHeight;
                    float screenBottom = centerY + clipHalfHeight;
                    frustumLeft = focalLength * (screenLeft - centerX) * 2.0f / screenHeight;
                    frustumRight = focalLength * (screenRight - centerX) * 2.0f / screenHeight;
                    frustumTop = focalLength * (screenTop - centerY) * 2.0f / screenHeight;
                    frustumBottom = focalLength * (screenBottom - centerY) * 2.0f / screenHeight;
                    offsetX = cameraX;
                    offsetY = cameraY;
                    offsetZ = cameraZ;
                    for (int i = 0; i < matrixLength; i++) {
                        rotationMatrix[i] = cameraMatrix[i];
                    }
                    break;
                }

            case 2:
                break;

            default:
                {
                    viewScale = 1.0f;
                    screenOffsetX = centerX;
                    screenOffsetY = centerY;
                    float screenLeft = 0.0f;
                    float screenRight = screenWidth - 1;
                    float screenTop = 0.0f;
                    float screenBottom = screenHeight - 1 - borderWidth * 2 * clipHalfHeight;
                    frustumLeft = focalLength * (screenLeft - screenOffsetX) * 2.0f / screenHeight;
                    frustumRight = focalLength * (screenRight - screenOffsetX) * 2.0f / screenHeight;
                    frustumTop = focalLength * (screenTop - screenOffsetY) * 2.0f / screenHeight;
                    frustumBottom = focalLength * (screenBottom - screenOffsetY) * 2.0f / screenHeight;
                    offsetX = viewX;
                    offsetY = viewY;
                    offsetZ = viewZ;
                    for (int i = 0; i < matrixLength; i++) {
                        rotationMatrix[i] = viewMatrix[i];
                    }
                    break;
                }

        }

        int bufferLength = 3 * numVertices;
        float[] rotatedX = new float[bufferLength];
        float[] rotatedY = new float[bufferLength];
        float[] rotatedZ = new float[bufferLength];
        float[] clipXOut = new float[bufferLength];
        float[] clipYOut = new float[bufferLength];
        float[] clipZOut = new float[bufferLength];
        float maxCoord = 0.0f;
        float maxDist = 0.0f;
        float polyR = 0.0f;
        float polyCenterX = 0.0f;
        float polyCenterY = 0.0f;
        float polyCenterZ = 0.0f;
        int ix0 = 0;
        int ix1 = 0;
        int ix2 = 0;
        int ix3 = 0;
        int ix4 = 0;
        float leftNormalX = -1.0f;
        float leftNormalY = 0.0f;
        float leftOffset = frustumLeft;
        float rightNormalY = 0.0f;
        float rightNormalX = 1.0f;
        float rightNormalZ = 0.0f;
        float rightOffset = -frustumRight;
        float topNormalX = 0.0f;
        float topNormalY = -1.0f;
        float topOffset = frustumTop;
        float bottomNormalX = 0.0f;
        float bottomNormalY = 1.0f;
        float bottomOffset = -frustumBottom;

        for (int i = 0; i < numVertices; i++) {
            rotatedX[i] = (inX[i] - offsetX) * rotationMatrix[0] + (inY[i] - offsetY) * rotationMatrix[1] + (inZ[i] - offsetZ) * rotationMatrix[2];
            rotatedY[i] = (inX[i] - offsetX) * rotationMatrix[3] + (inY[i] - offsetY) * rotationMatrix[4] + (inZ[i] - offsetZ) * rotationMatrix[5];
            rotatedZ[i] = (inX[i] - offsetX) * rotationMatrix[6] + (inY[i] - offsetY) * rotationMatrix[7] + (inZ[i] - offsetZ) * rotationMatrix[8];
        }

        // near plane
        float nearPlane = 1.0f;
        int outCount = 0;
        for (int i = 0; i < numVertices; i++) {

            float curX = rotatedX[i];
            float curY = rotatedY[i];
            float curZ = rotatedZ[i];
            float nextX;
            float nextY;
            float nextZ;

            if (i + 1 < numVertices) {
                nextX = rotatedX[i + 1];
                nextY = rotatedY[i + 1];
                nextZ = rotatedZ[i + 1];
            } else {
                nextX = rotatedX[0];
                nextY = rotatedY[0];
                nextZ = rotatedZ[0];
            }

            if (curZ >= nearPlane) {
                clipXOut[outCount] = curX;
                clipYOut[outCount] = curY;
                clipZOut[outCount] = curZ;
                outCount++;
            }

            if ((curZ > nearPlane & nextZ < nearPlane) | (curZ < nearPlane & nextZ > nearPlane)) {
                clipZOut[outCount] = nearPlane;
                clipYOut[outCount] = curY + (nearPlane - curZ) * (nextY - curY) / (nextZ - curZ);
                clipXOut[outCount] = curX + (nearPlane - curZ) * (nextX - curX) / (nextZ - curZ);
                outCount++;
            }

        }

        int minVertices = 3;
        if (outCount >= minVertices) {

            // left side
            int count = outCount;
            int leftCount = 0;
            float leftBound = frustumLeft;
            for (int i = 0; i < count; i++) {

                float curX = clipXOut[i];
                float curY = clipYOut[i];
                float curZ = clipZOut[i];
                float nextX;
                float nextY;
                float nextZ;

                if (i + 1 < count) {
                    nextX = clipXOut[i + 1];
                    nextY = clipYOut[i + 1];
                    nextZ = clipZOut[i + 1];
                } else {
                    nextX = clipXOut[0];
                    nextY = clipYOut[0];
                    nextZ = clipZOut[0];
                }

                float curRatio = curX / curZ;
                float nextRatio = nextX / nextZ;
                if (curRatio >= leftBound) {
                    rotatedX[leftCount] = curX;
                    rotatedY[leftCount] = curY;
                    rotatedZ[leftCount] = curZ;
                    leftCount++;
                }

                if ((curRatio > leftBound & nextRatio < leftBound) | (curRatio < leftBound & nextRatio > leftBound)) {
                    float denom = leftBound * (nextZ - curZ) - (nextX - curX);
                    if (denom != 0.0f) {
                        rotatedZ[leftCount] = (curX * (nextZ - curZ) - curZ * (nextX - curX)) / denom;
                        rotatedX[leftCount] = leftBound * rotatedZ[leftCount];
                        if (nextZ - curZ != 0.0f) {
                            rotatedY[leftCount] = curY + (rotatedZ[leftCount] - curZ) * (nextY - curY) / (nextZ - curZ);
                            leftCount++;
                        } else if (nextX - curX != 0.0f) {
                            rotatedY[leftCount] = curY + (rotatedX[leftCount] - curX) * (nextY - curY) / (nextX - curX);
                            leftCount++;
                        }
                    }
                }

            }

            if (leftCount >= minVertices) {

                // right side
                int count2 = leftCount;
                int rightCount = 0;
                float rightBound = frustumRight;
                for (int i = 0; i < count2; i++) {

                    float curX = rotatedX[i];
                    float curY = rotatedY[i];
                    float curZ = rotatedZ[i];
                    float nextX;
                    float nextY;
                    float nextZ;

                    if (i + 1 < count2) {
                        nextX = rotatedX[i + 1];
                        nextY = rotatedY[i + 1];
                        nextZ = rotatedZ[i + 1];
                    } else {
                        nextX = rotatedX[0];
                        nextY = rotatedY[0];
                        nextZ = rotatedZ[0];
                    }

                    float curRatio = curX / curZ;
                    float nextRatio = nextX / nextZ;
                    if (curRatio <= rightBound) {
                        clipXOut[rightCount] = curX;
                        clipYOut[rightCount] = curY;
                        clipZOut[rightCount] = curZ;
                        rightCount++;
                    }

                    if ((curRatio > rightBound & nextRatio < rightBound) | (curRatio < rightBound & nextRatio > rightBound)) {
                        float denom = rightBound * (nextZ - curZ) - (nextX - curX);
                        if (denom != 0.0f) {
                            clipZOut[rightCount] = (curX * (nextZ - curZ) - curZ * (nextX - curX)) / denom;
                            clipXOut[rightCount] = rightBound * clipZOut[rightCount];
                            if (nextZ - curZ != 0.0f) {
                                clipYOut[rightCount] = curY + (clipZOut[rightCount] - curZ) * (nextY - curY) / (nextZ - curZ);
                                rightCount++;
                            } else if (nextX - curX != 0.0f) {
                                clipYOut[rightCount] = curY + (clipXOut[rightCount] - curX) * (nextY - curY) / (nextX - curX);
                                rightCount++;
                            }
                        }
                    }

                }

                if (rightCount >= minVertices) {

                    // top side
                    int count3 = rightCount;
                    int topCount = 0;
                    float topBound = frustumTop;
                    for (int i = 0; i < count3; i++) {

                        float curX = clipXOut[i];
                        float curY = clipYOut[i];
                        float curZ = clipZOut[i];
                        float nextX;
                        float nextY;
                        float nextZ;

                        if (i + 1 < count3) {
                            nextX = clipXOut[i + 1];
                            nextY = clipYOut[i + 1];
                            nextZ = clipZOut[i + 1];
                        } else {
                            nextX = clipXOut[0];
                            nextY = clipYOut[0];
                            nextZ = clipZOut[0];
                        }

                        float curRatio = curY / curZ;
                        float nextRatio = nextY / nextZ;
                        if (curRatio >= topBound) {
                            rotatedX[topCount] = curX;
                            rotatedY[topCount] = curY;
                            rotatedZ[topCount] = curZ;
                            topCount++;
                        }

                        if ((curRatio > topBound & nextRatio < topBound) | (curRatio < topBound & nextRatio > topBound)) {
                            float denom = topBound * (nextZ - curZ) - (nextY - curY);
                            if (denom != 0.0f) {
                                rotatedZ[topCount] = (curY * (nextZ - curZ) - curZ * (nextY - curY)) / denom;
                                rotatedY[topCount] = topBound * rotatedZ[topCount];
                                if (nextZ - curZ != 0.0f) {
                                    rotatedX[topCount] = curX + (rotatedZ[topCount] - curZ) * (nextX - curX) / (nextZ - curZ);
                                    topCount++;
                                } else if (nextY - curY != 0.0f) {
                                    rotatedX[topCount] = curX + (rotatedY[topCount] - curY) * (nextX - curX) / (nextY - curY);
                                    topCount++;
                                }
                            }
                        }

                    }

                    if (topCount >= minVertices) {

                        // bottom side
                        int count4 = topCount;
                        int bottomCount = 0;
                        float bottomBound = frustumBottom;
                        for (int i = 0; i < count4; i++) {

                            float curX = rotatedX[i];
                            float curY = rotatedY[i];
                            float curZ = rotatedZ[i];
                            float nextX;
                            float nextY;
                            float nextZ;

                            if (i + 1 < count4) {
                                nextX = rotatedX[i + 1];
                                nextY = rotatedY[i + 1];
                                nextZ = rotatedZ[i + 1];
                            } else {
                                nextX = rotatedX[0];
                                nextY = rotatedY[0];
                                nextZ = rotatedZ[0];
                            }

                            float curRatio = curY / curZ;
                            float nextRatio = nextY / nextZ;
                            if (curRatio <= bottomBound) {
                                clipXOut[bottomCount] = curX;
                                clipYOut[bottomCount] = curY;
                                clipZOut[bottomCount] = curZ;
                                bottomCount++;
                            }

                            if ((curRatio > bottomBound & nextRatio < bottomBound) | (curRatio < bottomBound & nextRatio > bottomBound)) {
                                float denom = bottomBound * (nextZ - curZ) - (nextY - curY);
                                if (denom != 0.0f) {
                                    clipZOut[bottomCount] = (curY * (nextZ - curZ) - curZ * (nextY - curY)) / denom;
                                    clipYOut[bottomCount] = bottomBound * clipZOut[bottomCount];
                                    if (nextZ - curZ != 0.0f) {
                                        clipXOut[bottomCount] = curX + (nextX - curX) * (clipZOut[bottomCount] - curZ) / (nextZ - curZ);
                                        bottomCount++;
                                    } else if (nextY - curY != 0.0f) {
                                        clipXOut[bottomCount] = curX + (clipYOut[bottomCount] - curY) * (nextX - curX) / (nextY - curY);
                                        bottomCount++;
                                    }
                                }
                            }

                        }

                        if (bottomCount >= minVertices) {

                            int pointCount = bottomCount;
                            int[] xPoints = new int[pointCount];
                            int[] yPoints = new int[pointCount];
                            for (int i = 0; i < pointCount; i++) {
                                xPoints[i] = (int)(viewScale * (screenHeight / 2) * (clipXOut[i] / clipZOut[i]) / focalLength + screenOffsetX);
                                yPoints[i] = (int)(viewScale * (screenHeight / 2) * (clipYOut[i] / clipZOut[i]) / focalLength + screenOffsetY);
                            }
                            Polygon filledPoly = new Polygon(xPoints, yPoints, pointCount);
                            switch (colorCode) {
                                case 4:
                                    offscreen.setColor(color4);
                                    break;
                                case 5:
                                    offscreen.setColor(color5);
                                    break;
                                case 6:
                                    offscreen.setColor(color6);
                                    break;
                                case 7:
                                    offscreen.setColor(color7);
                                    break;
                                case 8:
                                    offscreen.setColor(color8);
                                    break;
                                case 9:
                                    offscreen.setColor(color9);
                                    break;
                                case 10:
                                    offscreen.setColor(color10);
                                    break;
                                case 11:
                                    offscreen.setColor(color11);
                                    break;
                                case 12:
                                    offscreen.setColor(color12);
                                    break;
                                case 13:
                                    offscreen.setColor(color13);
                                    break;
                                case 14:
                                    offscreen.setColor(color14);
                                    break;
                                case 15:
                                    offscreen.setColor(color15);
                                    break;
                                case 16:
                                    offscreen.setColor(color16);
                                    break;
                                case 17:
                                    offscreen.setColor(color17);
                                    break;
                                case 18:
                                    offscreen.setColor(color18);
                                    break;
                                case 19:
                                    offscreen.setColor(color19);
                                    break;
                                case 20:
                                    offscreen.setColor(color20);
                                    break;
                                case 21:
                                    offscreen.setColor(color21);
                                    break;
                                case 22:
                                    offscreen.setColor(color22);
                                    break;
                                case 23:
                                    offscreen.setColor(color23);
                                    break;
                                case 24:
                                    offscreen.setColor(color24);
                                    break;
                                case 25:
                                    offscreen.setColor(color25);
                                    break;
                                case 26:
                                    offscreen.setColor(color26);
                                    break;
                                case 27:
                                    offscreen.setColor(color27);
                                    break;
                                case 28:
                                    offscreen.setColor(color28);
                                    break;
                                case 29:
                                    offscreen.setColor(color29);
                                    break;
                                case 104:
                                    offscreen.setColor(color104);
                                    break;
                                case 105:
                                    offscreen.setColor(color105);
                                    break;
                                case 106:
                                    offscreen.setColor(color106);
                                    break;
                                case 107:
                                    offscreen.setColor(color107);
                                    break;
                                case 108:
                                    offscreen.setColor(color108);
                                    break;
                                case 109:
                                    offscreen.setColor(color109);
                                    break;
                                case 110:
                                    offscreen.setColor(color110);
                                    break;
                                case 111:
                                    offscreen.setColor(color111);
                                    break;
                                case 112:
                                    offscreen.setColor(color112);
                                    break;
                                case 113:
                                    offscreen.setColor(color113);
                                    break;
                                case 114:
                                    offscreen.setColor(color114);
                                    break;
                                case 115:
                                    offscreen.setColor(color115);
                                    break;
                                case 116:
                                    offscreen.setColor(color116);
                                    break;
                                case 117:
                                    offscreen.setColor(color117);
                                    break;
                                case 118:
                                    offscreen.setColor(color118);
                                    break;
                                case 119:
                                    offscreen.setColor(color119);
                                    break;
                                case 120:
                                    offscreen.setColor(color120);
                                    break;
                                case 121:
                                    offscreen.setColor(color121);
                                    break;
                                case 122:
                                    offscreen.setColor(color122);
                                    break;
                                case 123:
                                    offscreen.setColor(color123);
                                    break;
                                case 124:
                                    offscreen.setColor(color124);
                                    break;
                                case 125:
                                    offscreen.setColor(color125);
                                    break;
                                case 126:
                                    offscreen.setColor(color126);
                                    break;
                                case 127:
                                    offscreen.setColor(color127);
                                    break;
                                case 128:
                                    offscreen.setColor(color128);
                                    break;
                                case 129:
                                    offscreen.setColor(color129);
                                    break;
                                default:
                                    offscreen.setColor(Color.white);
                                    break;

                            }
                            offscreen.fillPolygon(filledPoly);

                            filledPoly = null;
                            xPoints = null;
                            yPoints = null;

                        }

                    }

                }

            }

        }

        rotatedX = null;
        rotatedY = null;
        rotatedZ = null;
        clipXOut = null;
        clipYOut = null;
        clipZOut = null;

    }

}
