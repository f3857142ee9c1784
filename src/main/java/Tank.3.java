import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class Tank extends Applet implements Runnable {

    public Graphics offscreen;

    //__________________________________Color Def____________________
    public Color color10 = new Color(0, 100, 0),
                 color11 = new Color(0, 110, 0),
                 color12 = new Color(0, 120, 0),
                 color13 = new Color(0, 140, 0),
                 color14 = new Color(0, 160, 0),
                 color15 = new Color(0, 180, 0),
                 color16 = new Color(0, 130, 0),
                 color17 = new Color(0, 150, 0),
                 color18 = new Color(125, 125, 125),
                 color19 = new Color(200, 150, 0);

    public float degToRad     = 0.01745329F; // degrees to radians conversion rate
    public int   screenHeight = 550;         // screen height
    public int   matrixLength = 9;           // number of elements in the view matrix
    public float blastSize    = 4.0F,        // tank hull width
                 gravityScale = 1.0F,        // tank hull height
                 clipDistance = 5.2F;        // tank hull length
    public float focalLength  = (float) Math.tan(degToRad * FOV); // length of focal length
    public int   centerX      = screenWidth / 2;
    public int   centerY      = screenHeight / 2;

    // Draws the tank (hull, turret and gun barrel) with its parts sorted back to front.
    private final void drawTankModel(float offsetX, float offsetY, float turretAngle, float gunAngle) {
        int vertexCount = 40;
        float[] screenX = new float[vertexCount];
        float[] screenY = new float[vertexCount];
        int hullVertexCount = 40;
        float t = blastSize;
        float a = gravityScale;
        float b = clipDistance;
        float S = 3.4F;
        float q = 0.0F;
        float r = 0.0F;
        float s = 0.0F;
        int turretVertexCount = 20;
        float turretHeight = 0.6F;
        float turretWidth = t - 1.5F;
        float turretFront = 1.2F;
        float turretNoseWidth = 0.6666667F;
        float turretBack = 1.633333F;
        float turretSideFront = 0.6666667F;
        float turretSideBack = 0.8333333F;
        float turretX = q;
        float turretY = r - a / 2.0F + 0.02F;
        float turretZ = s;
        float turretSin = (float) Math.sin(degToRad * turretAngle);
        float turretCos = (float) Math.cos(degToRad * turretAngle);
        int gunVertexCount = 14;
        float gunWidth = 0.3F;
        float gunLength = 4.0F;
        float gunX = turretX;
        float gunY = -0.7F * turretHeight / 2.0F + turretY;
        float gunZ = 0.95F * turretFront + turretZ - 0.01F;
        float[] v1x = new float[vertexCount];
        float[] v1y = new float[vertexCount];
        float[] v1z = new float[vertexCount];
        int numParts = 3;
        int[] partOrder = new int[numParts + 1];      // 0 = origins, then parts from farthest to nearest
        float[] partX = new float[numParts + 1];
        float[] partY = new float[numParts + 1];
        float[] partZ = new float[numParts + 1];
        float[] partDistance = new float[numParts + 1];
        for (int i = 0; i <= numParts; i++) {
            partOrder[i] = 0;
            partDistance[i] = 0.0F;
            partX[i] = 0.0F;
            partY[i] = 0.0F;
            partZ[i] = 0.0F;
        }
        for (int part = 0; part <= numParts; part++) {
            switch (partOrder[part]) {
                case 0: // origins of hull, turret and gun
                    v1x[0] = q;
                    v1y[0] = r;
                    v1z[0] = s;
                    v1x[1] = turretX;
                    v1y[1] = turretY;
                    v1z[1] = turretZ;
                    v1x[2] = gunX;
                    v1y[2] = gunY;
                    v1z[2] = gunZ;
                    vertexCount = numParts;
                    break;
                case 1: // hull
                    v1x[0] = t / 2.0F;
                    v1y[0] = a / 4.0F;
                    v1z[0] = -b / 2.0F + 0.2F;
                    v1x[1] = t / 2.0F;
                    v1y[1] = a / 2.0F;
                    v1z[1] = -S / 2.0F;
                    v1x[2] = t / 2.0F;
                    v1y[2] = a / 2.0F;
                    v1z[2] = S / 2.0F;
                    v1x[3] = t / 2.0F;
                    v1y[3] = a / 4.0F;
                    v1z[3] = b / 2.0F - 0.2F;
                    v1x[4] = t / 2.0F;
                    v1y[4] = -a / 4.0F;
                    v1z[4] = b / 2.0F;
                    v1x[5] = t / 2.0F;
                    v1y[5] = -a / 2.0F;
                    v1z[5] = S / 2.0F + 0.4F;
                    v1x[6] = t / 2.0F;
                    v1y[6] = -a / 2.0F;
                    v1z[6] = -S / 2.0F - 0.4F;
                    v1x[7] = t / 2.0F;
                    v1y[7] = -a / 4.0F;
                    v1z[7] = -b / 2.0F;
                    v1x[8] = t / 2.0F - 0.7F;
                    v1y[8] = a / 4.0F;
                    v1z[8] = -b / 2.0F + 0.2F;
                    v1x[9] = t / 2.0F - 0.7F;
                    v1y[9] = a / 2.0F;
                    v1z[9] = -S / 2.0F;
                    v1x[10] = t / 2.0F - 0.7F;
                    v1y[10] = a / 2.0F - 0.2F;
                    v1z[10] = -S / 2.0F;
                    v1x[11] = t / 2.0F - 0.7F;
                    v1y[11] = a / 2.0F;
                    v1z[11] = S / 2.0F;
                    v1x[12] = t / 2.0F - 0.7F;
                    v1y[12] = a / 2.0F - 0.2F;
                    v1z[12] = S / 2.0F;
                    v1x[13] = t / 2.0F - 0.7F;
                    v1y[13] = a / 4.0F;
                    v1z[13] = b / 2.0F - 0.2F;
                    v1x[14] = t / 2.0F - 0.7F;
                    v1y[14] = -a / 4.0F;
                    v1z[14] = b / 2.0F;
                    v1x[15] = t / 2.0F - 0.7F;
                    v1y[15] = -a / 2.0F;
                    v1z[15] = S / 2.0F + 0.4F;
                    v1x[16] = t / 2.0F - 0.7F;
                    v1y[16] = -a / 2.0F;
                    v1z[16] = -S / 2.0F - 0.4F;
                    v1x[17] = t / 2.0F - 0.7F;
                    v1y[17] = -a / 4.0F;
                    v1z[17] = -b / 2.0F;
                    v1x[18] = -t / 2.0F + 0.7F;
                    v1y[18] = a / 4.0F;
                    v1z[18] = -b / 2.0F + 0.2F;
                    v1x[19] = -t / 2.0F + 0.7F;
                    v1y[19] = a / 2.0F;
                    v1z[19] = -S / 2.0F;
                    v1x[20] = -t / 2.0F + 0.7F;
                    v1y[20] = a / 2.0F - 0.2F;
                    v1z[20] = -S / 2.0F;
                    v1x[21] = -t / 2.0F + 0.7F;
                    v1y[21] = a / 2.0F;
                    v1z[21] = S / 2.0F;
                    v1x[22] = -t / 2.0F + 0.7F;
                    v1y[22] = a / 2.0F - 0.2F;
                    v1z[22] = S / 2.0F;
                    v1x[23] = -t / 2.0F + 0.7F;
                    v1y[23] = a / 4.0F;
                    v1z[23] = b / 2.0F - 0.2F;
                    v1x[24] = -t / 2.0F + 0.7F;
                    v1y[24] = -a / 4.0F;
                    v1z[24] = b / 2.0F;
                    v1x[25] = -t / 2.0F + 0.7F;
                    v1y[25] = -a / 2.0F;
                    v1z[25] = S / 2.0F + 0.4F;
                    v1x[26] = -t / 2.0F + 0.7F;
                    v1y[26] = -a / 2.0F;
                    v1z[26] = -S / 2.0F - 0.4F;
                    v1x[27] = -t / 2.0F + 0.7F;
                    v1y[27] = -a / 4.0F;
                    v1z[27] = -b / 2.0F;
                    v1x[28] = -t / 2.0F;
                    v1y[28] = a / 4.0F;
                    v1z[28] = -b / 2.0F + 0.2F;
                    v1x[29] = -t / 2.0F;
                    v1y[29] = a / 2.0F;
                    v1z[29] = -S / 2.0F;
                    v1x[30] = -t / 2.0F;
                    v1y[30] = a / 2.0F;
                    v1z[30] = S / 2.0F;
                    v1x[31] = -t / 2.0F;
                    v1y[31] = a / 4.0F;
                    v1z[31] = b / 2.0F - 0.2F;
                    v1x[32] = -t / 2.0F;
                    v1y[32] = -a / 4.0F;
                    v1z[32] = b / 2.0F;
                    v1x[33] = -t / 2.0F;
                    v1y[33] = -a / 2.0F;
                    v1z[33] = S / 2.0F + 0.4F;
                    v1x[34] = -t / 2.0F;
                    v1y[34] = -a / 2.0F;
                    v1z[34] = -S / 2.0F - 0.4F;
                    v1x[35] = -t / 2.0F;
                    v1y[35] = -a / 4.0F;
                    v1z[35] = -b / 2.0F;
                    v1x[36] = t / 2.0F - 0.6F;
                    v1y[36] = -a / 4.0F + 0.1F;
                    v1z[36] = b / 2.0F;
                    v1x[37] = t / 2.0F - 0.6F;
                    v1y[37] = -a / 4.0F + 0.1F;
                    v1z[37] = -b / 2.0F;
                    v1x[38] = -t / 2.0F + 0.6F;
                    v1y[38] = -a / 4.0F + 0.1F;
                    v1z[38] = b / 2.0F;
                    v1x[39] = -t / 2.0F + 0.6F;
                    v1y[39] = -a / 4.0F + 0.1F;
                    v1z[39] = -b / 2.0F;
                    vertexCount = hullVertexCount;
                    break;
                case 2: // turret
                    v1x[0] = 0.2F;
                    v1y[0] = 0.0F;
                    v1z[0] = -turretBack;
                    v1x[1] = turretWidth / 2.0F;
                    v1y[1] = 0.0F;
                    v1z[1] = -turretSideBack;
                    v1x[2] = turretWidth / 2.0F;
                    v1y[2] = 0.0F;
                    v1z[2] = turretSideFront;
                    v1x[3] = turretNoseWidth / 2.0F;
                    v1y[3] = 0.0F;
                    v1z[3] = turretFront;
                    v1x[4] = -turretNoseWidth / 2.0F;
                    v1y[4] = 0.0F;
                    v1z[4] = turretFront;
                    v1x[5] = -turretWidth / 2.0F;
                    v1y[5] = 0.0F;
                    v1z[5] = turretSideFront;
                    v1x[6] = -turretWidth / 2.0F;
                    v1y[6] = 0.0F;
                    v1z[6] = -turretSideBack;
                    v1x[7] = -0.2F;
                    v1y[7] = 0.0F;
                    v1z[7] = -turretBack;
                    v1x[8] = 0.1F;
                    v1y[8] = -0.5F * turretHeight;
                    v1z[8] = -0.85F * turretBack;
                    v1x[9] = 0.92F * turretWidth / 2.0F;
                    v1y[9] = -turretHeight;
                    v1z[9] = -0.6F * turretSideBack;
                    v1x[10] = 0.92F * turretWidth / 2.0F;
                    v1y[10] = -turretHeight;
                    v1z[10] = 0.55F * turretSideFront;
                    v1x[11] = 0.9F * turretNoseWidth / 2.0F;
                    v1y[11] = -0.7F * turretHeight;
                    v1z[11] = 0.9F * turretFront;
                    v1x[12] = -0.9F * turretNoseWidth / 2.0F;
                    v1y[12] = -0.7F * turretHeight;
                    v1z[12] = 0.9F * turretFront;
                    v1x[13] = -0.92F * turretWidth / 2.0F;
                    v1y[13] = -turretHeight;
                    v1z[13] = 0.55F * turretSideFront;
                    v1x[14] = -0.92F * turretWidth / 2.0F;
                    v1y[14] = -turretHeight;
                    v1z[14] = -0.6F * turretSideBack;
                    v1x[15] = -0.1F;
                    v1y[15] = -0.5F * turretHeight;
                    v1z[15] = -0.85F * turretBack;
                    v1x[16] = 0.0F;
                    v1y[16] = -0.02F * turretHeight;
                    v1z[16] = 1.0F * turretFront;
                    v1x[17] = 1.0F;
                    v1y[17] = -0.02F * turretHeight;
                    v1z[17] = 1.0F * turretFront;
                    v1x[18] = 0.0F;
                    v1y[18] = -0.02F * turretHeight + 1.0F;
                    v1z[18] = 1.0F * turretFront;
                    v1x[19] = 0.0F;
                    v1y[19] = -0.02F * turretHeight;
                    v1z[19] = 1.0F * turretFront + 1.0F;
                    vertexCount = turretVertexCount;
                    // turn the turret about the vertical axis and move it onto the hull
                    for (int i = 0; i < vertexCount; i++) {
                        float x1 = v1z[i] * turretSin + v1x[i] * turretCos + turretX;
                        float y1 = v1y[i] + turretY;
                        float z1 = v1z[i] * turretCos - v1x[i] * turretSin + turretZ;
                        v1x[i] = x1;
                        v1y[i] = y1;
                        v1z[i] = z1;
                    }
                    break;
                case 3: { // gun barrel
                    v1x[0] = -gunWidth / 2.0F;
                    v1y[0] = 0.0F;
                    v1z[0] = 0.0F;
                    v1x[1] = -gunWidth / 4.0F;
                    v1y[1] = 0.433F * gunWidth;
                    v1z[1] = 0.0F;
                    v1x[2] = gunWidth / 4.0F;
                    v1y[2] = 0.433F * gunWidth;
                    v1z[2] = 0.0F;
                    v1x[3] = gunWidth / 2.0F;
                    v1y[3] = 0.0F;
                    v1z[3] = 0.0F;
                    v1x[4] = gunWidth / 4.0F;
                    v1y[4] = -0.433F * gunWidth;
                    v1z[4] = 0.0F;
                    v1x[5] = -gunWidth / 4.0F;
                    v1y[5] = -0.433F * gunWidth;
                    v1z[5] = 0.0F;
                    v1x[6] = -gunWidth / 2.0F;
                    v1y[6] = 0.0F;
                    v1z[6] = gunLength;
                    v1x[7] = -gunWidth / 4.0F;
                    v1y[7] = 0.433F * gunWidth;
                    v1z[7] = gunLength;
                    v1x[8] = gunWidth / 4.0F;
                    v1y[8] = 0.433F * gunWidth;
                    v1z[8] = gunLength;
                    v1x[9] = gunWidth / 2.0F;
                    v1y[9] = 0.0F;
                    v1z[9] = gunLength;
                    v1x[10] = gunWidth / 4.0F;
                    v1y[10] = -0.433F * gunWidth;
                    v1z[10] = gunLength;
                    v1x[11] = -gunWidth / 4.0F;
                    v1y[11] = -0.433F * gunWidth;
                    v1z[11] = gunLength;
                    v1x[12] = 0.0F;
                    v1y[12] = 0.0F;
                    v1z[12] = 0.0F;
                    v1x[13] = 0.0F;
                    v1y[13] = 0.0F;
                    v1z[13] = gunLength;
                    vertexCount = gunVertexCount;
                    float sintime = (float) Math.sin(gunAngle * degToRad);
                    float costime = (float) Math.cos(gunAngle * degToRad);
                    // raise the barrel and move it to the turret front
                    for (int i = 0; i < vertexCount; i++) {
                        float x1 = v1x[i] + gunX;
                        float y1 = v1y[i] * costime - v1z[i] * sintime + gunY;
                        float z1 = v1z[i] * costime + v1y[i] * sintime + gunZ;
                        v1x[i] = x1;
                        v1y[i] = y1;
                        v1z[i] = z1;
                    }
                    // turn the barrel with the turret
                    for (int i = 0; i < vertexCount; i++) {
                        float x1 = v1z[i] * turretSin + v1x[i] * turretCos;
                        float z1 = v1z[i] * turretCos - v1x[i] * turretSin;
                        v1x[i] = x1;
                        v1z[i] = z1;
                    }
                    break;
                }
                default:
                    break;
            }
            // fixed model-to-camera transform
            float rot0 = 1.0F;
            float rot1 = 0.0F;
            float rot2 = 0.0F;
            float rot3 = 0.0F;
            float rot4 = 0.0F;
            float rot5 = 1.0F;
            float rot6 = 0.0F;
            float rot7 = -1.0F;
            float rot8 = 0.0F;
            float moveX = 0.0F;
            float moveY = 0.0F;
            float moveZ = 100.0F;
            for (int i = 0; i < vertexCount; i++) {
                float x1 = v1x[i] * rot0 + v1y[i] * rot3 + v1z[i] * rot6 + moveX;
                float y1 = v1x[i] * rot1 + v1y[i] * rot4 + v1z[i] * rot7 + moveY;
                float z1 = v1x[i] * rot2 + v1y[i] * rot5 + v1z[i] * rot8 + moveZ;
                v1x[i] = x1;
                v1y[i] = y1;
                v1z[i] = z1;
            }
            int[] matrix = new int[matrixLength];
            matrix[0] = 1;
            matrix[1] = 0;
            matrix[2] = 0;
            matrix[3] = 0;
            matrix[4] = 1;
            matrix[5] = 0;
            matrix[6] = 0;
            matrix[7] = 0;
            matrix[8] = 1;
            int cEyeX = 0;
            int cEyeY = 0;
            int cEyeZ = 0;
            if (part == 0) {
                // order hull, turret and gun from farthest to nearest
                for (int i = 0; i < numParts; i++) {
                    partDistance[i + 1] = (v1x[i] - cEyeX) * (v1x[i] - cEyeX) + (v1y[i] - cEyeY) * (v1y[i] - cEyeY)
                            + (v1z[i] - cEyeZ) * (v1z[i] - cEyeZ);
                    partX[i + 1] = v1x[i];
                    partY[i + 1] = v1y[i];
                    partZ[i + 1] = v1z[i];
                }
                if (partDistance[1] >= partDistance[2]) {
                    partOrder[1] = 1;
                    if (partDistance[2] >= partDistance[3]) {
                        partOrder[2] = 2;
                        partOrder[3] = 3;
                    } else {
                        partOrder[2] = 3;
                        partOrder[3] = 2;
                    }
                } else {
                    partOrder[3] = 1;
                    if (partDistance[2] >= partDistance[3]) {
                        partOrder[1] = 2;
                        partOrder[2] = 3;
                    } else {
                        partOrder[1] = 3;
                        partOrder[2] = 2;
                    }
                }
            } else if (part != 0) {
                for (int i = 0; i < vertexCount; i++) {
                    float x = (v1x[i] - cEyeX) * matrix[0] + (v1y[i] - cEyeY) * matrix[1] + (v1z[i] - cEyeZ) * matrix[2];
                    float y = (v1x[i] - cEyeX) * matrix[3] + (v1y[i] - cEyeY) * matrix[4] + (v1z[i] - cEyeZ) * matrix[5];
                    float depth = Math.abs((v1x[i] - cEyeX) * matrix[6] + (v1y[i] - cEyeY) * matrix[7] + (v1z[i] - cEyeZ) * matrix[8])
                            + 1.0F;
                    float sx = screenHeight / 2 * (x / depth) / focalLength + centerX;
                    float sy = screenHeight / 2 * (y / depth) / focalLength + centerY;
                    screenX[i] = sx;
                    screenY[i] = sy;
                }
                int countRow = 28;      // row of faceVerts that holds the number of faces
                int sizeColumn = 8;     // column of faceVerts that holds the number of vertices of a face
                int[] spareX = new int[sizeColumn + 1];
                int[] spareY = new int[sizeColumn + 1];
                int[][] faceVerts = new int[countRow + 1][sizeColumn + 1];
                int[] faceColor = new int[countRow + 1];
                for (int i = 0; i <= countRow; i++) {
                    faceColor[i] = 100;
                }
                switch (partOrder[part]) {
                    case 1:
                        faceVerts[0][0] = 18;
                        faceVerts[0][1] = 19;
                        faceVerts[0][2] = 21;
                        faceVerts[0][3] = 23;
                        faceVerts[0][4] = 24;
                        faceVerts[0][5] = 25;
                        faceVerts[0][6] = 26;
                        faceVerts[0][7] = 27;
                        faceVerts[0][sizeColumn] = 8;
                        faceColor[0] = 10;
                        faceVerts[1][0] = 17;
                        faceVerts[1][1] = 16;
                        faceVerts[1][2] = 15;
                        faceVerts[1][3] = 14;
                        faceVerts[1][4] = 13;
                        faceVerts[1][5] = 11;
                        faceVerts[1][6] = 9;
                        faceVerts[1][7] = 8;
                        faceVerts[1][sizeColumn] = 8;
                        faceColor[1] = 10;
                        faceVerts[2][0] = 37;
                        faceVerts[2][1] = 16;
                        faceVerts[2][2] = 26;
                        faceVerts[2][3] = 39;
                        faceVerts[2][sizeColumn] = 4;
                        faceColor[2] = 12;
                        faceVerts[3][0] = 8;
                        faceVerts[3][1] = 37;
                        faceVerts[3][2] = 39;
                        faceVerts[3][3] = 18;
                        faceVerts[3][sizeColumn] = 4;
                        faceColor[3] = 11;
                        faceVerts[4][0] = 1;
                        faceVerts[4][1] = 0;
                        faceVerts[4][2] = 8;
                        faceVerts[4][3] = 9;
                        faceVerts[4][sizeColumn] = 4;
                        faceColor[4] = 18;
                        faceVerts[5][0] = 2;
                        faceVerts[5][1] = 1;
                        faceVerts[5][2] = 9;
                        faceVerts[5][3] = 11;
                        faceVerts[5][sizeColumn] = 4;
                        faceColor[5] = 10;
                        faceVerts[6][0] = 3;
                        faceVerts[6][1] = 2;
                        faceVerts[6][2] = 11;
                        faceVerts[6][3] = 13;
                        faceVerts[6][sizeColumn] = 4;
                        faceColor[6] = 18;
                        faceVerts[7][0] = 36;
                        faceVerts[7][1] = 13;
                        faceVerts[7][2] = 23;
                        faceVerts[7][3] = 38;
                        faceVerts[7][sizeColumn] = 4;
                        faceColor[7] = 11;
                        faceVerts[8][0] = 15;
                        faceVerts[8][1] = 36;
                        faceVerts[8][2] = 38;
                        faceVerts[8][3] = 25;
                        faceVerts[8][sizeColumn] = 4;
                        faceColor[8] = 12;
                        faceVerts[9][0] = 0;
                        faceVerts[9][1] = 1;
                        faceVerts[9][2] = 2;
                        faceVerts[9][3] = 3;
                        faceVerts[9][4] = 4;
                        faceVerts[9][5] = 5;
                        faceVerts[9][6] = 6;
                        faceVerts[9][7] = 7;
                        faceVerts[9][sizeColumn] = 8;
                        faceColor[9] = 12;
                        faceVerts[10][0] = 7;
                        faceVerts[10][1] = 6;
                        faceVerts[10][2] = 16;
                        faceVerts[10][3] = 17;
                        faceVerts[10][sizeColumn] = 4;
                        faceColor[10] = 14;
                        faceVerts[11][0] = 10;
                        faceVerts[11][1] = 8;
                        faceVerts[11][2] = 18;
                        faceVerts[11][3] = 20;
                        faceVerts[11][sizeColumn] = 4;
                        faceColor[11] = 10;
                        faceVerts[12][0] = 12;
                        faceVerts[12][1] = 10;
                        faceVerts[12][2] = 20;
                        faceVerts[12][3] = 22;
                        faceVerts[12][sizeColumn] = 4;
                        faceColor[12] = 10;
                        faceVerts[13][0] = 13;
                        faceVerts[13][1] = 12;
                        faceVerts[13][2] = 22;
                        faceVerts[13][3] = 23;
                        faceVerts[13][sizeColumn] = 4;
                        faceColor[13] = 10;
                        faceVerts[14][0] = 16;
                        faceVerts[14][1] = 15;
                        faceVerts[14][2] = 25;
                        faceVerts[14][3] = 26;
                        faceVerts[14][sizeColumn] = 4;
                        faceColor[14] = 16;
                        faceVerts[15][0] = 5;
                        faceVerts[15][1] = 4;
                        faceVerts[15][2] = 14;
                        faceVerts[15][3] = 15;
                        faceVerts[15][sizeColumn] = 4;
                        faceColor[15] = 14;
                        faceVerts[16][0] = 26;
                        faceVerts[16][1] = 25;
                        faceVerts[16][2] = 33;
                        faceVerts[16][3] = 34;
                        faceVerts[16][sizeColumn] = 4;
                        faceColor[16] = 15;
                        faceVerts[17][0] = 27;
                        faceVerts[17][1] = 26;
                        faceVerts[17][2] = 34;
                        faceVerts[17][3] = 35;
                        faceVerts[17][sizeColumn] = 4;
                        faceColor[17] = 14;
                        faceVerts[18][0] = 19;
                        faceVerts[18][1] = 18;
                        faceVerts[18][2] = 28;
                        faceVerts[18][3] = 29;
                        faceVerts[18][sizeColumn] = 4;
                        faceColor[18] = 18;
                        faceVerts[19][0] = 21;
                        faceVerts[19][1] = 19;
                        faceVerts[19][2] = 29;
                        faceVerts[19][3] = 30;
                        faceVerts[19][sizeColumn] = 4;
                        faceColor[19] = 10;
                        faceVerts[20][0] = 23;
                        faceVerts[20][1] = 21;
                        faceVerts[20][2] = 30;
                        faceVerts[20][3] = 31;
                        faceVerts[20][sizeColumn] = 4;
                        faceColor[20] = 18;
                        faceVerts[21][0] = 25;
                        faceVerts[21][1] = 24;
                        faceVerts[21][2] = 32;
                        faceVerts[21][3] = 33;
                        faceVerts[21][sizeColumn] = 4;
                        faceColor[21] = 14;
                        faceVerts[22][0] = 35;
                        faceVerts[22][1] = 34;
                        faceVerts[22][2] = 33;
                        faceVerts[22][3] = 32;
                        faceVerts[22][4] = 31;
                        faceVerts[22][5] = 30;
                        faceVerts[22][6] = 29;
                        faceVerts[22][7] = 28;
                        faceVerts[22][sizeColumn] = 8;
                        faceColor[22] = 12;
                        faceVerts[23][0] = 18;
                        faceVerts[23][1] = 27;
                        faceVerts[23][2] = 35;
                        faceVerts[23][3] = 28;
                        faceVerts[23][sizeColumn] = 4;
                        faceColor[23] = 12;
                        faceVerts[24][0] = 0;
                        faceVerts[24][1] = 7;
                        faceVerts[24][2] = 17;
                        faceVerts[24][3] = 8;
                        faceVerts[24][sizeColumn] = 4;
                        faceColor[24] = 12;
                        faceVerts[25][0] = 24;
                        faceVerts[25][1] = 23;
                        faceVerts[25][2] = 31;
                        faceVerts[25][3] = 32;
                        faceVerts[25][sizeColumn] = 4;
                        faceColor[25] = 12;
                        faceVerts[26][0] = 4;
                        faceVerts[26][1] = 3;
                        faceVerts[26][2] = 13;
                        faceVerts[26][3] = 14;
                        faceVerts[26][sizeColumn] = 4;
                        faceColor[26] = 12;
                        faceVerts[27][0] = 6;
                        faceVerts[27][1] = 5;
                        faceVerts[27][2] = 15;
                        faceVerts[27][3] = 16;
                        faceVerts[27][sizeColumn] = 4;
                        faceColor[27] = 15;
                        faceVerts[countRow][sizeColumn] = 28;
                        break;
                    case 2:
                        faceVerts[0][0] = 0;
                        faceVerts[0][1] = 7;
                        faceVerts[0][2] = 6;
                        faceVerts[0][3] = 5;
                        faceVerts[0][4] = 4;
                        faceVerts[0][5] = 3;
                        faceVerts[0][6] = 2;
                        faceVerts[0][7] = 1;
                        faceVerts[0][sizeColumn] = 8;
                        faceColor[0] = 18;
                        faceVerts[1][0] = 0;
                        faceVerts[1][1] = 9;
                        faceVerts[1][2] = 8;
                        faceVerts[1][sizeColumn] = 3;
                        faceColor[1] = 14;
                        faceVerts[2][0] = 0;
                        faceVerts[2][1] = 1;
                        faceVerts[2][2] = 9;
                        faceVerts[2][sizeColumn] = 3;
                        faceColor[2] = 14;
                        faceVerts[3][0] = 1;
                        faceVerts[3][1] = 2;
                        faceVerts[3][2] = 10;
                        faceVerts[3][3] = 9;
                        faceVerts[3][sizeColumn] = 4;
                        faceColor[3] = 17;
                        faceVerts[4][0] = 10;
                        faceVerts[4][1] = 2;
                        faceVerts[4][2] = 11;
                        faceVerts[4][sizeColumn] = 3;
                        faceColor[4] = 14;
                        faceVerts[5][0] = 2;
                        faceVerts[5][1] = 3;
                        faceVerts[5][2] = 11;
                        faceVerts[5][sizeColumn] = 3;
                        faceColor[5] = 14;
                        faceVerts[6][0] = 11;
                        faceVerts[6][1] = 3;
                        faceVerts[6][2] = 4;
                        faceVerts[6][3] = 12;
                        faceVerts[6][sizeColumn] = 4;
                        faceColor[6] = 13;
                        faceVerts[7][0] = 12;
                        faceVerts[7][1] = 4;
                        faceVerts[7][2] = 5;
                        faceVerts[7][sizeColumn] = 3;
                        faceColor[7] = 14;
                        faceVerts[8][0] = 12;
                        faceVerts[8][1] = 5;
                        faceVerts[8][2] = 13;
                        faceVerts[8][sizeColumn] = 3;
                        faceColor[8] = 14;
                        faceVerts[9][0] = 13;
                        faceVerts[9][1] = 5;
                        faceVerts[9][2] = 6;
                        faceVerts[9][3] = 14;
                        faceVerts[9][sizeColumn] = 4;
                        faceColor[9] = 17;
                        faceVerts[10][0] = 14;
                        faceVerts[10][1] = 6;
                        faceVerts[10][2] = 7;
                        faceVerts[10][sizeColumn] = 3;
                        faceColor[10] = 14;
                        faceVerts[11][0] = 14;
                        faceVerts[11][1] = 7;
                        faceVerts[11][2] = 15;
                        faceVerts[11][sizeColumn] = 3;
                        faceColor[11] = 14;
                        faceVerts[12][0] = 14;
                        faceVerts[12][1] = 15;
                        faceVerts[12][2] = 8;
                        faceVerts[12][3] = 9;
                        faceVerts[12][sizeColumn] = 4;
                        faceColor[12] = 15;
                        faceVerts[13][0] = 14;
                        faceVerts[13][1] = 9;
                        faceVerts[13][2] = 10;
                        faceVerts[13][3] = 13;
                        faceVerts[13][sizeColumn] = 4;
                        faceColor[13] = 15;
                        faceVerts[14][0] = 13;
                        faceVerts[14][1] = 10;
                        faceVerts[14][2] = 11;
                        faceVerts[14][3] = 12;
                        faceVerts[14][sizeColumn] = 4;
                        faceColor[14] = 15;
                        faceVerts[15][0] = 7;
                        faceVerts[15][1] = 0;
                        faceVerts[15][2] = 8;
                        faceVerts[15][3] = 15;
                        faceVerts[15][sizeColumn] = 4;
                        faceColor[15] = 13;
                        faceVerts[countRow][sizeColumn] = 16;
                        break;
                    case 3:
                        faceVerts[1][0] = 0;
                        faceVerts[1][1] = 5;
                        faceVerts[1][2] = 11;
                        faceVerts[1][3] = 6;
                        faceVerts[1][sizeColumn] = 4;
                        faceColor[1] = 17;
                        faceVerts[2][0] = 1;
                        faceVerts[2][1] = 0;
                        faceVerts[2][2] = 6;
                        faceVerts[2][3] = 7;
                        faceVerts[2][sizeColumn] = 4;
                        faceColor[2] = 12;
                        faceVerts[3][0] = 2;
                        faceVerts[3][1] = 1;
                        faceVerts[3][2] = 7;
                        faceVerts[3][3] = 8;
                        faceVerts[3][sizeColumn] = 4;
                        faceColor[3] = 10;
                        faceVerts[4][0] = 3;
                        faceVerts[4][1] = 2;
                        faceVerts[4][2] = 8;
                        faceVerts[4][3] = 9;
                        faceVerts[4][sizeColumn] = 4;
                        faceColor[4] = 12;
                        faceVerts[5][0] = 4;
                        faceVerts[5][1] = 3;
                        faceVerts[5][2] = 9;
                        faceVerts[5][3] = 10;
                        faceVerts[5][sizeColumn] = 4;
                        faceColor[5] = 17;
                        faceVerts[6][0] = 5;
                        faceVerts[6][1] = 4;
                        faceVerts[6][2] = 10;
                        faceVerts[6][3] = 11;
                        faceVerts[6][sizeColumn] = 4;
                        faceColor[6] = 15;
                        faceVerts[0][0] = 6;
                        faceVerts[0][1] = 11;
                        faceVerts[0][2] = 10;
                        faceVerts[0][3] = 9;
                        faceVerts[0][4] = 8;
                        faceVerts[0][5] = 7;
                        faceVerts[0][sizeColumn] = 6;
                        faceColor[0] = 10;
                        faceVerts[countRow][sizeColumn] = 7;
                        break;
                    default:
                        break;
                }
                int max = sizeColumn * 2;       /* Maximum number of face vertices */
                int[] pixPolyx = new int[max];  /* x-pixel-values of drawn polygon */
                int[] pixPolyy = new int[max];  /* y-pixel-values of drawn polygon */
                for (int f = 0; f < faceVerts[countRow][sizeColumn]; f++) {
                    float x1 = v1x[faceVerts[f][1]] - v1x[faceVerts[f][0]];
                    float y1 = v1y[faceVerts[f][1]] - v1y[faceVerts[f][0]];
                    float z1 = v1z[faceVerts[f][1]] - v1z[faceVerts[f][0]];
                    float x2 = v1x[faceVerts[f][2]] - v1x[faceVerts[f][0]];
                    float y2 = v1y[faceVerts[f][2]] - v1y[faceVerts[f][0]];
                    float z2 = v1z[faceVerts[f][2]] - v1z[faceVerts[f][0]];
                    // face normal against the view direction: back faces are skipped
                    float drawPoly = (y1 * z2 - z1 * y2) * (v1x[faceVerts[f][0]] - cEyeX)
                            + (z1 * x2 - x1 * z2) * (v1y[faceVerts[f][0]] - cEyeY)
                            + (x1 * y2 - y1 * x2) * (v1z[faceVerts[f][0]] - cEyeZ);
                    boolean dotProduct = drawPoly <= 0.0F;
                    dotProduct &= (matrix[6] * (partX[partOrder[part]] - cEyeX) + matrix[7] * (partY[partOrder[part]] - cEyeY)
                            + matrix[8] * (partZ[partOrder[part]] - cEyeZ) > 0.0F);
                    if (dotProduct) {
                        for (int nums = 0; nums < faceVerts[f][sizeColumn]; nums++) {
                            float px = screenX[faceVerts[f][nums]] - centerX;
                            float py = screenY[faceVerts[f][nums]] - centerY;
                            pixPolyx[nums] = (int) (px + offsetX);
                            pixPolyy[nums] = (int) (py + offsetY);
                        }
                        int p = faceVerts[f][sizeColumn];
                        switch (faceColor[f]) {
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
                            default:
                                offscreen.setColor(Color.white);
                                break;
                        }
                        Polygon gon = new Polygon(pixPolyx, pixPolyy, p);
                        offscreen.fillPolygon(gon);
                        gon = null;
                    }
                }
            }
        }
    }
}
