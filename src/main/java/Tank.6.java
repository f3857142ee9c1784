import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class Tank extends Applet implements Runnable {

    // Graphics context of the off-screen image
    public Graphics offscreen;

    // Fonts for various on-screen text
    public Font f1 = new Font("Courier", 1, 14);
    public Font f2 = new Font("Courier", 1, 18);
    public Font f3 = new Font("Courier", 1, 20);
    public Font f4 = new Font("Courier", 1, 25);
    public Font f5 = new Font("Courier", 1, 35);
    public Font f6 = new Font("Courier", 3, 150);
    public Font f7 = new Font("Courier", 1, 70);
    public Font f8 = new Font("Courier", 3, 200);

    public Color color14 = new Color(0, 160, 0);
    public Color color15 = new Color(0, 180, 0);

    // Degrees-to-radians conversion constant
    public float degToRad = 0.01745329f;

    public int screenHeight = 550;
    public int screenWidth = 800;

    // Simulation timing
    public float timeStep = 0.04f;
    public float elapsedTime = 0.0f;

    // Game state
    public int score = 0;
    public int frameCount = 0;
    public int ammo = 5;

    // Player position on the ground plane
    public float playerX = 0.0f;
    public float playerZ = 0.0f;

    // The sight is drawn green for this long after firing
    public float reloadThreshold = 0.5f;

    // Gun traverse and elevation in degrees
    public float aimAngle = 0.0f;
    public float elevation = 0.0f;
    public float lastFireTime = 0.0f;

    // Collision / clip distances
    public float clipDistance = 5.2f;
    public float collisionRadius = 5.2f;

    // Target state: 0 = absent, > 0 = active, < 0 = destroyed
    public int[] targetState = new int[baseCount];

    // Time at which each target was destroyed
    public float[] engineRpm = new float[baseCount];

    // Hit points of each target part
    public int[] shellKind = new int[maxShells];

    // World position of each target part
    public float[] tankX = new float[maxShells];
    public float[] shellY = new float[maxShells];
    public float[] shellVelocity = new float[maxShells];

    // Ballistics
    public int muzzleVelocity = 1800;
    public int maxShells2 = 50;
    public float airDrag = 0.2f;
    public float gravity = 9.8f;

    // Shell state arrays: 0 = free slot, > 0 = in flight, < 0 = exploding
    public int[] shellActive = new int[maxShells2];
    public float[] shellX = new float[maxShells2];
    public float[] shellY2 = new float[maxShells2];
    public float[] shellZ = new float[maxShells2];
    public float[] shellVelX = new float[maxShells2];
    public float[] shellVelY = new float[maxShells2];
    public float[] shellVelZ = new float[maxShells2];
    public float[] shellFireTime = new float[maxShells2];
    public int[] debrisFlags = new int[maxShells2];

    // World grid dimensions
    public float fieldWidth = 10000.0f;
    public float fieldDepth = 15000.0f;

    // Perspective projection parameters
    public float focalLength = (float) Math.tan(degToRad * fieldOfView);  // derived from FOV
    public int centerX = screenWidth / 2;
    public int centerY = screenHeight / 2;

    // Player camera position and 3x3 rotation matrix
    public float cameraX = 0.0f;
    public float cameraY = 0.0f;
    public float cameraZ = 0.0f;
    public float[] cameraMatrix = new float[matrixLength];

    // Second camera, used for the green target marker
    public float viewX = 0.0f;
    public float viewY = 0.0f;
    public float viewZ = 0.0f;
    public float[] viewMatrix = new float[matrixLength];

    // Screen bounds in pixels used by the sight
    public int clipHalfWidth = 30;
    public int clipHalfHeight = 15;

    // Scale of the range tick on the sight
    public int borderWidth = 4;

    /**
     * Draws the two corner targets, resolves shell hits on their parts, spawns
     * their explosion debris and draws the range sight and marker for each.
     */
    private final void updateAndDrawScene() {
        int cornerCount = 8;
        int quadSize = 4;
        int firstIndex = 0;
        int lastIndex = 0;

        // World-space corners of the target hull (4 on the ground, 4 raised)
        float[] cornerX = new float[cornerCount];
        float[] cornerY = new float[cornerCount];
        float[] cornerZ = new float[cornerCount];
        // Polygon handed to clipAndFillPolygon
        float[] polyX = new float[cornerCount];
        float[] polyY = new float[cornerCount];
        float[] polyZ = new float[cornerCount];

        if (targetState[1] != 0) {
            int firstPart = 0;
            if (shellKind[firstPart] > 0) {
                tankX[firstPart] = -0.5F * fieldWidth + 50.0F;
                shellY[firstPart] = -30.0F;
                shellVelocity[firstPart] = fieldDepth - 50.0F;
                buildTankModel(firstPart);
            }

            // Collapse factor of the hull after destruction, 0..1
            float collapse = 0.0F;
            if (targetState[1] < 0) {
                if (elapsedTime - engineRpm[1] < 45.5F * timeStep) {
                    collapse = (elapsedTime - engineRpm[1]) / (45.5F * timeStep);
                } else {
                    collapse = 1.0F;
                }
            }

            cornerX[0] = -0.5F * fieldWidth;
            cornerY[0] = 0.0F;
            cornerZ[0] = fieldDepth - 90.0F;
            cornerX[1] = -0.5F * fieldWidth + 40.0F;
            cornerY[1] = 0.0F;
            cornerZ[1] = fieldDepth - 80.0F;
            cornerX[2] = -0.5F * fieldWidth + 80.0F;
            cornerY[2] = 0.0F;
            cornerZ[2] = fieldDepth - 40.0F;
            cornerX[3] = -0.5F * fieldWidth + 90.0F;
            cornerY[3] = 0.0F;
            cornerZ[3] = fieldDepth;
            // Raised corners sink and shift as the hull collapses
            cornerX[4] = -0.5F * fieldWidth + collapse * 8.0F;
            cornerY[4] = -30.0F + collapse * 15.0F;
            cornerZ[4] = fieldDepth - 90.0F;
            cornerX[5] = -0.5F * fieldWidth + 40.0F;
            cornerY[5] = -30.0F + collapse * 23.0F;
            cornerZ[5] = fieldDepth - 80.0F;
            cornerX[6] = -0.5F * fieldWidth + 80.0F;
            cornerY[6] = -30.0F + collapse * 7.0F;
            cornerZ[6] = fieldDepth - 40.0F;
            cornerX[7] = -0.5F * fieldWidth + 90.0F - collapse * 27.0F;
            cornerY[7] = -30.0F + collapse * 19.0F;
            cornerZ[7] = fieldDepth;

            // Three hull faces, each drawn in two passes
            polyX[0] = cornerX[0];
            polyY[0] = cornerY[0];
            polyZ[0] = cornerZ[0];
            polyX[1] = cornerX[1];
            polyY[1] = cornerY[1];
            polyZ[1] = cornerZ[1];
            polyX[2] = cornerX[5];
            polyY[2] = cornerY[5];
            polyZ[2] = cornerZ[5];
            polyX[3] = cornerX[4];
            polyY[3] = cornerY[4];
            polyZ[3] = cornerZ[4];
            clipAndFillPolygon(polyX, polyY, polyZ, quadSize, 0, 14);
            clipAndFillPolygon(polyX, polyY, polyZ, quadSize, 1, 120);

            polyX[0] = cornerX[2];
            polyY[0] = cornerY[2];
            polyZ[0] = cornerZ[2];
            polyX[1] = cornerX[3];
            polyY[1] = cornerY[3];
            polyZ[1] = cornerZ[3];
            polyX[2] = cornerX[7];
            polyY[2] = cornerY[7];
            polyZ[2] = cornerZ[7];
            polyX[3] = cornerX[6];
            polyY[3] = cornerY[6];
            polyZ[3] = cornerZ[6];
            clipAndFillPolygon(polyX, polyY, polyZ, quadSize, 0, 14);
            clipAndFillPolygon(polyX, polyY, polyZ, quadSize, 1, 120);

            polyX[0] = cornerX[1];
            polyY[0] = cornerY[1];
            polyZ[0] = cornerZ[1];
            polyX[1] = cornerX[2];
            polyY[1] = cornerY[2];
            polyZ[1] = cornerZ[2];
            polyX[2] = cornerX[6];
            polyY[2] = cornerY[6];
            polyZ[2] = cornerZ[6];
            polyX[3] = cornerX[5];
            polyY[3] = cornerY[5];
            polyZ[3] = cornerZ[5];
            clipAndFillPolygon(polyX, polyY, polyZ, quadSize, 0, 15);
            clipAndFillPolygon(polyX, polyY, polyZ, quadSize, 1, 125);

            // Spinning part on top of an active target, turned with the frame counter
            if (targetState[1] > 0) {
                float turretAngle = degToRad * frameCount * targetState[1] * 10.0F;
                float sinAngle = (float) Math.sin(turretAngle);
                float cosAngle = (float) Math.cos(turretAngle);
                float rotatedX = 0.0F;
                float rotatedY = 0.0F;
                float rotatedZ = 0.0F;
                if (shellKind[1] >= 2) {
                    int flashSize = 3;
                    polyX[0] = -7.0F;
                    polyY[0] = -23.0F;
                    polyZ[0] = 0.0F;
                    polyX[1] = 7.0F;
                    polyY[1] = -23.0F;
                    polyZ[1] = 0.0F;
                    polyX[2] = 0.0F;
                    polyY[2] = -12.0F;
                    polyZ[2] = 0.0F;
                    for (int v = 0; v < flashSize; v++) {
                        float rx = polyX[v] * cosAngle + polyZ[v] * sinAngle;
                        float ry = polyY[v];
                        float rz = polyX[v] * sinAngle + polyZ[v] * cosAngle;
                        polyX[v] = rx + cornerX[1];
                        polyY[v] = ry + cornerY[0];
                        polyZ[v] = rz + cornerZ[2];
                    }
                    clipAndFillPolygon(polyX, polyY, polyZ, flashSize, 0, 16);
                    clipAndFillPolygon(polyX, polyY, polyZ, flashSize, 1, 4);
                }
                quadSize = 4;
                polyX[0] = 0.0F;
                polyY[0] = -12.0F;
                polyZ[0] = -6.0F;
                polyX[1] = 0.0F;
                polyY[1] = -12.0F;
                polyZ[1] = 6.0F;
                polyX[2] = 0.0F;
                polyY[2] = 0.0F;
                polyZ[2] = 8.0F;
                polyX[3] = 0.0F;
                polyY[3] = 0.0F;
                polyZ[3] = -8.0F;
                for (int v = 0; v < quadSize; v++) {
                    float rx = polyX[v] * cosAngle + polyZ[v] * sinAngle;
                    float ry = polyY[v];
                    float rz = polyX[v] * sinAngle + polyZ[v] * cosAngle;
                    polyX[v] = rx + cornerX[1];
                    polyY[v] = ry + cornerY[0];
                    polyZ[v] = rz + cornerZ[2];
                }
                clipAndFillPolygon(polyX, polyY, polyZ, quadSize, 0, 17);
                clipAndFillPolygon(polyX, polyY, polyZ, quadSize, 1, 116);
            }

            int secondPart = 1;
            if (shellKind[secondPart] > 0) {
                tankX[secondPart] = -0.5F * fieldWidth + 40.0F;
                shellY[secondPart] = -10.0F;
                shellVelocity[secondPart] = fieldDepth - 40.0F;
                buildTankModel(secondPart);
            }

            // Keep the player out of the hull
            if (playerZ > cornerZ[0] - clipDistance && ammo > 0 && playerX < cornerX[3] + clipDistance) {
                if (playerX - (cornerX[3] + clipDistance) >= playerZ - (cornerZ[0] - clipDistance)) {
                    playerX = cornerX[3] + clipDistance;
                } else {
                    playerZ = cornerZ[0] - clipDistance;
                }
            }

            // Test every shell in flight against both target parts
            for (int shell = 0; shell < maxShells2; shell++) {
                if (shellActive[shell] > 0) {
                    for (int part = 0; part < 2; part++) {
                        float along = shellVelX[shell] * (tankX[part] - shellX[shell]) + shellVelY[shell] * (shellY[part] - shellY2[shell])
                                + shellVelZ[shell] * (shellVelocity[part] - shellZ[shell]);
                        if (shellKind[part] > 0 && along >= 0.0F && (float) Math.sqrt((tankX[part] - shellX[shell]) * (tankX[part] - shellX[shell])
                                + (shellY[part] - shellY2[shell]) * (shellY[part] - shellY2[shell])
                                + (shellVelocity[part] - shellZ[shell]) * (shellVelocity[part] - shellZ[shell])) < 100.0F) {
                            // Closest point of the shell's line to the part
                            float speedSq = shellVelX[shell] * shellVelX[shell] + shellVelY[shell] * shellVelY[shell] + shellVelZ[shell] * shellVelZ[shell];
                            float t = (tankX[part] - shellX[shell]) * shellVelX[shell] / speedSq
                                    + (shellY[part] - shellY2[shell]) * shellVelY[shell] / speedSq
                                    + (shellVelocity[part] - shellZ[shell]) * shellVelZ[shell] / speedSq;
                            float nearX = shellX[shell] + shellVelX[shell] * t;
                            float nearY = shellY2[shell] + shellVelY[shell] * t;
                            float nearZ = shellZ[shell] + shellVelZ[shell] * t;
                            if ((float) Math.sqrt((tankX[part] - nearX) * (tankX[part] - nearX)
                                    + (shellY[part] - nearY) * (shellY[part] - nearY) + (shellVelocity[part] - nearZ) * (shellVelocity[part] - nearZ))
                                    + 0.01F < 1.0F * collisionRadius) {
                                shellActive[shell] = -1;
                                shellFireTime[shell] = elapsedTime;
                                debrisFlags[shell] = 0;
                                shellX[shell] = nearX;
                                shellY2[shell] = nearY;
                                shellZ[shell] = nearZ;
                                shellKind[part]--;
                                score += 100;
                                // Destroying the first part adds a hit point to the second
                                if (part == 0 && shellKind[part] == 0) {
                                    shellKind[1]++;
                                    score += 500;
                                }
                            }
                        }
                    }
                }
            }

            // Destroy the target once both parts are gone
            if (shellKind[0] <= 0 && shellKind[1] <= 0 && targetState[1] > 0) {
                targetState[1] = -1;
                engineRpm[1] = elapsedTime;
                score += 1000;
                shellKind[8]++;
            }

            // Spawn explosions while the target is destroyed
            if (targetState[1] < 0) {
                if (elapsedTime - engineRpm[1] > 1.5F * timeStep && elapsedTime - engineRpm[1] < 3.5F * timeStep) {
                    for (int side = 0; side < 2; side++) {
                        for (int slot = 0; slot < maxShells2; slot++) {
                            if (shellActive[slot] == 0) {
                                shellActive[slot] = -1;
                                shellFireTime[slot] = elapsedTime;
                                debrisFlags[slot] = 3;
                                shellX[slot] = 0.5F * (cornerX[0] + cornerX[3]) + 60 * side - 30.0F;
                                shellY2[slot] = 0.0F;
                                shellZ[slot] = 0.5F * (cornerZ[1] + cornerZ[2]);
                                slot = maxShells2;
                            }
                        }
                    }
                }
                if (elapsedTime - engineRpm[1] > 19.5F * timeStep && elapsedTime - engineRpm[1] < 20.5F * timeStep) {
                    for (int slot = 0; slot < maxShells2; slot++) {
                        if (shellActive[slot] == 0) {
                            shellActive[slot] = -1;
                            shellFireTime[slot] = elapsedTime;
                            debrisFlags[slot] = 3;
                            shellX[slot] = 0.5F * (cornerX[0] + cornerX[3]);
                            shellY2[slot] = 0.0F;
                            shellZ[slot] = 0.5F * (cornerZ[1] + cornerZ[2]);
                            slot = maxShells2;
                        }
                    }
                }
            }

            // Draw overlay sight marks
            float markX = cornerX[1];
            float markY = cornerY[0];
            float markZ = cornerZ[2];

            // World-to-camera transform
            float camX = (markX - cameraX) * cameraMatrix[0] + (markY - cameraY) * cameraMatrix[1] + (markZ - cameraZ) * cameraMatrix[2];
            float camY = (markX - cameraX) * cameraMatrix[3] + (markY - cameraY) * cameraMatrix[4] + (markZ - cameraZ) * cameraMatrix[5];
            float camZ = (markX - cameraX) * cameraMatrix[6] + (markY - cameraY) * cameraMatrix[7] + (markZ - cameraZ) * cameraMatrix[8];
            float apparentSize = 1.2F * (screenHeight / 2) * (collisionRadius / camZ) / focalLength;

            float tickY = 0.0F;
            float tickSize = 0.0F;
            float aimX = 0.0F;
            float aimY = 0.0F;
            float aimSize = 0.0F;

            int screenCx = centerX;
            int sightY = screenHeight - borderWidth * clipHalfHeight;

            if (camZ < 5000.0F) {
                float clampedDepth = camZ;
                if (clampedDepth > 5000.0F) {
                    clampedDepth = 5000.0F;
                }
                float sinElev = (float) Math.sin(degToRad * elevation);
                // Vertical initial velocity component
                float vertSpeed = muzzleVelocity * sinElev;
                // Horizontal initial velocity component
                float horizSpeed = (float) muzzleVelocity * (float) Math.cos(degToRad * elevation);
                // Flight time to the target with linear air drag
                float flightTime = (float) Math.log(1.0F - airDrag * camZ / horizSpeed) / -airDrag;
                // Height of the shell's path at the target, plus muzzle offset
                float pathHeight = ((airDrag * vertSpeed + gravity) * clampedDepth / horizSpeed - gravity * flightTime) / airDrag + 4.0F * sinElev
                        + 0.7F * 0.6F / 2.0F;
                tickY = sightY - screenHeight / 2 * (pathHeight / camZ) / focalLength * borderWidth;
                aimX = centerX + (float) (screenHeight / 2) * (float) Math.tan(degToRad * aimAngle) / focalLength;
                aimY = centerY - screenHeight / 2 * (pathHeight / camZ) / focalLength;
                tickSize = 20000.0F / camZ;
                if (tickSize > 20.0F) {
                    tickSize = 20.0F;
                }
                aimSize = tickSize / 2.0F;
                if (tickY < sightY - borderWidth * clipHalfHeight
                        | tickY > sightY + borderWidth * clipHalfHeight) {
                    tickSize = 0.0F;
                }
            }
            // Draw the gun-range indicator at bottom-center of viewport
            float rangeX = (markX - cameraX) * cameraMatrix[0] + (markY - cameraY) * cameraMatrix[1] + (markZ - cameraZ) * cameraMatrix[2];
            float rangeY = (markX - cameraX) * cameraMatrix[3] + (markY - cameraY) * cameraMatrix[4] + (markZ - cameraZ) * cameraMatrix[5];
            float range = (markX - cameraX) * cameraMatrix[6] + (markY - cameraY) * cameraMatrix[7] + (markZ - cameraZ) * cameraMatrix[8];
            boolean inSight = false;
            int markerSize = 100;
            if (range > 0.0F && playerZ > 8000.0F) {
                float projX = screenHeight / 2 * (rangeX / range) / focalLength;
                float projY = screenHeight / 2 * (rangeY / range) / focalLength;
                float projMargin = 1.0F * (screenHeight / 2) * (markerSize / range) / focalLength;
                if (projX > -clipHalfWidth - projMargin && projX < clipHalfWidth + projMargin) {
                    inSight = true;
                }
            }
            if (range > 10.0F && inSight) {
                offscreen.setColor(Color.red);
                if (elapsedTime - lastFireTime < reloadThreshold) {
                    offscreen.setColor(color15);
                }
                offscreen.drawLine((int) (screenCx - tickSize), (int) tickY, (int) (screenCx + tickSize), (int) tickY);
                offscreen.drawLine(screenCx, (int) (tickY - tickSize), screenCx, (int) (tickY + tickSize));
                offscreen.setFont(this.f1);
                String rangeText = "" + (int) range + " m";
                if (range >= 0.0F && range < 10.0F) {
                    offscreen.drawString(rangeText, 390, 540);
                } else if (range >= 10.0F && range < 100.0F) {
                    offscreen.drawString(rangeText, 385, 540);
                } else if (range >= 100.0F && range < 1000.0F) {
                    offscreen.drawString(rangeText, 380, 540);
                } else if (range >= 1000.0F && range < 10000.0F) {
                    offscreen.drawString(rangeText, 377, 540);
                }
                Object releasedLabel = null;
                offscreen.drawLine((int) (aimX - aimSize), (int) aimY, (int) (aimX + aimSize), (int) aimY);
                offscreen.drawLine((int) aimX, (int) (aimY - aimSize), (int) aimX, (int) (aimY + aimSize));
            }

            // Green box marking the target in the second view
            boolean inView = false;
            float blipX = (markX - viewX) * viewMatrix[0] + (markY - viewY) * viewMatrix[1] + (markZ - viewZ) * viewMatrix[2];
            float blipY = (markX - viewX) * viewMatrix[3] + (markY - viewY) * viewMatrix[4] + (markZ - viewZ) * viewMatrix[5];
            float blipDepth = (markX - viewX) * viewMatrix[6] + (markY - viewY) * viewMatrix[7] + (markZ - viewZ) * viewMatrix[8];
            if (blipDepth > markerSize && playerZ > 8000.0F) {
                float projX = screenHeight / 2 * (blipX / blipDepth) / focalLength;
                float projY = screenHeight / 2 * (blipY / blipDepth) / focalLength;
                float projMargin = 1.0F * (screenHeight / 2) * (markerSize / blipDepth) / focalLength;
                if (projX > -screenWidth / 2 - projMargin && projX < screenWidth / 2 + projMargin) {
                    inView = true;
                }
            }
            if (blipDepth > markerSize && inView) {
                int boxX = (int) (screenHeight / 2 * (blipX / blipDepth) / focalLength + centerX);
                int boxY = (int) (screenHeight / 2 * (blipY / blipDepth) / focalLength + centerY);
                int boxBottom = boxY;
                if (blipDepth > markerSize) {
                    float liftedY = blipY + 0.0F;
                    blipDepth += -0.4F * markerSize;
                    boxBottom = (int) (screenHeight / 2 * (liftedY / blipDepth) / focalLength + centerY);
                }
                if (boxX > 0 && boxX < screenWidth && boxY > 0 && boxY < screenHeight) {
                    int halfWidth = (int) (screenHeight / 2 * (0.7F * markerSize / blipDepth) / focalLength);
                    int halfHeight = (int) (screenHeight / 2 * (0.5F * markerSize / blipDepth) / focalLength);
                    if (halfWidth < 7) {
                        halfWidth = 7;
                    }
                    if (halfWidth < 5) {
                        halfWidth = 5;
                    }
                    offscreen.setColor(color14);
                    offscreen.drawLine(boxX - halfWidth, boxY - halfHeight, boxX - halfWidth, boxBottom);
                    offscreen.drawLine(boxX - halfWidth, boxBottom, boxX + halfWidth, boxBottom);
                    offscreen.drawLine(boxX + halfWidth, boxBottom, boxX + halfWidth, boxY - halfHeight);
                    offscreen.drawLine(boxX + halfWidth, boxY - halfHeight, boxX - halfWidth, boxY - halfHeight);
                }
            }
        }
        // ---- Second target, mirrored on the other side of the field ----
        if (targetState[2] != 0) {
            int firstPart = 2;
            if (shellKind[firstPart] > 0) {
                tankX[firstPart] = 0.5F * fieldWidth - 50.0F;
                shellY[firstPart] = -30.0F;
                shellVelocity[firstPart] = fieldDepth - 50.0F;
                buildTankModel(firstPart);
            }

            // Collapse factor of the hull after destruction, 0..1
            float collapse = 0.0F;
            if (targetState[2] < 0) {
                if (elapsedTime - engineRpm[2] < 45.5F * timeStep) {
                    collapse = (elapsedTime - engineRpm[2]) / (45.5F * timeStep);
                } else {
                    collapse = 1.0F;
                }
            }

            cornerX[0] = 0.5F * fieldWidth - 90.0F;
            cornerY[0] = 0.0F;
            cornerZ[0] = fieldDepth;
            cornerX[1] = 0.5F * fieldWidth - 80.0F;
            cornerY[1] = 0.0F;
            cornerZ[1] = fieldDepth - 40.0F;
            cornerX[2] = 0.5F * fieldWidth - 40.0F;
            cornerY[2] = 0.0F;
            cornerZ[2] = fieldDepth - 80.0F;
            cornerX[3] = 0.5F * fieldWidth;
            cornerY[3] = 0.0F;
            cornerZ[3] = fieldDepth - 90.0F;
            cornerX[4] = 0.5F * fieldWidth - 90.0F + collapse * 27.0F;
            cornerY[4] = -30.0F + collapse * 15.0F;
            cornerZ[4] = fieldDepth;
            cornerX[5] = 0.5F * fieldWidth - 80.0F;
            cornerY[5] = -30.0F + collapse * 23.0F;
            cornerZ[5] = fieldDepth - 40.0F;
            cornerX[6] = 0.5F * fieldWidth - 40.0F;
            cornerY[6] = -30.0F + collapse * 7.0F;
            cornerZ[6] = fieldDepth - 80.0F;
            cornerX[7] = 0.5F * fieldWidth - collapse * 8.0F;
            cornerY[7] = -30.0F + collapse * 19.0F;
            cornerZ[7] = fieldDepth - 90.0F;

            // Three hull faces, each drawn in two passes
            polyX[0] = cornerX[0];
            polyY[0] = cornerY[0];
            polyZ[0] = cornerZ[0];
            polyX[1] = cornerX[1];
            polyY[1] = cornerY[1];
            polyZ[1] = cornerZ[1];
            polyX[2] = cornerX[5];
            polyY[2] = cornerY[5];
            polyZ[2] = cornerZ[5];
            polyX[3] = cornerX[4];
            polyY[3] = cornerY[4];
            polyZ[3] = cornerZ[4];
            clipAndFillPolygon(polyX, polyY, polyZ, quadSize, 0, 14);
            clipAndFillPolygon(polyX, polyY, polyZ, quadSize, 1, 120);

            polyX[0] = cornerX[2];
            polyY[0] = cornerY[2];
            polyZ[0] = cornerZ[2];
            polyX[1] = cornerX[3];
            polyY[1] = cornerY[3];
            polyZ[1] = cornerZ[3];
            polyX[2] = cornerX[7];
            polyY[2] = cornerY[7];
            polyZ[2] = cornerZ[7];
            polyX[3] = cornerX[6];
            polyY[3] = cornerY[6];
            polyZ[3] = cornerZ[6];
            clipAndFillPolygon(polyX, polyY, polyZ, quadSize, 0, 14);
            clipAndFillPolygon(polyX, polyY, polyZ, quadSize, 1, 120);

            polyX[0] = cornerX[1];
            polyY[0] = cornerY[1];
            polyZ[0] = cornerZ[1];
            polyX[1] = cornerX[2];
            polyY[1] = cornerY[2];
            polyZ[1] = cornerZ[2];
            polyX[2] = cornerX[6];
            polyY[2] = cornerY[6];
            polyZ[2] = cornerZ[6];
            polyX[3] = cornerX[5];
            polyY[3] = cornerY[5];
            polyZ[3] = cornerZ[5];
            clipAndFillPolygon(polyX, polyY, polyZ, quadSize, 0, 15);
            clipAndFillPolygon(polyX, polyY, polyZ, quadSize, 1, 125);

            // Spinning part on top of an active target, turned with the frame counter
            if (targetState[2] > 0) {
                float turretAngle = degToRad * frameCount * targetState[2] * 10.0F;
                float sinAngle = (float) Math.sin(turretAngle);
                float cosAngle = (float) Math.cos(turretAngle);
                float rotatedX = 0.0F;
                float rotatedY = 0.0F;
                float rotatedZ = 0.0F;
                if (shellKind[3] >= 2) {
                    int flashSize = 3;
                    polyX[0] = -7.0F;
                    polyY[0] = -23.0F;
                    polyZ[0] = 0.0F;
                    polyX[1] = 7.0F;
                    polyY[1] = -23.0F;
                    polyZ[1] = 0.0F;
                    polyX[2] = 0.0F;
                    polyY[2] = -12.0F;
                    polyZ[2] = 0.0F;
                    for (int v = 0; v < flashSize; v++) {
                        float rx = polyX[v] * cosAngle + polyZ[v] * sinAngle;
                        float ry = polyY[v];
                        float rz = polyX[v] * sinAngle + polyZ[v] * cosAngle;
                        polyX[v] = rx + cornerX[2];
                        polyY[v] = ry + cornerY[0];
                        polyZ[v] = rz + cornerZ[1];
                    }
                    clipAndFillPolygon(polyX, polyY, polyZ, flashSize, 0, 16);
                    clipAndFillPolygon(polyX, polyY, polyZ, flashSize, 1, 4);
                }
                int turretSize = 4;
                polyX[0] = 0.0F;
                polyY[0] = -12.0F;
                polyZ[0] = -6.0F;
                polyX[1] = 0.0F;
                polyY[1] = -12.0F;
                polyZ[1] = 6.0F;
                polyX[2] = 0.0F;
                polyY[2] = 0.0F;
                polyZ[2] = 8.0F;
                polyX[3] = 0.0F;
                polyY[3] = 0.0F;
                polyZ[3] = -8.0F;
                for (int v = 0; v < turretSize; v++) {
                    float rx = polyX[v] * cosAngle + polyZ[v] * sinAngle;
                    float ry = polyY[v];
                    float rz = polyX[v] * sinAngle + polyZ[v] * cosAngle;
                    polyX[v] = rx + cornerX[2];
                    polyY[v] = ry + cornerY[0];
                    polyZ[v] = rz + cornerZ[1];
                }
                clipAndFillPolygon(polyX, polyY, polyZ, turretSize, 0, 17);
                clipAndFillPolygon(polyX, polyY, polyZ, turretSize, 1, 116);
            }

            int secondPart = 3;
            if (shellKind[secondPart] > 0) {
                tankX[secondPart] = 0.5F * fieldWidth - 40.0F;
                shellY[secondPart] = -10.0F;
                shellVelocity[secondPart] = fieldDepth - 40.0F;
                buildTankModel(secondPart);
            }

            // Keep the player out of the hull
            if (playerZ > cornerZ[3] - clipDistance && ammo > 0 && playerX > cornerX[0] - clipDistance) {
                if (playerX - (cornerX[0] - clipDistance) >= playerZ - (cornerZ[3] - clipDistance)) {
                    playerX = cornerX[0] - clipDistance;
                } else {
                    playerZ = cornerZ[3] - clipDistance;
                }
            }

            // Test every shell in flight against both target parts
            for (int shell = 0; shell < maxShells2; shell++) {
                if (shellActive[shell] > 0) {
                    for (int part = 2; part < 4; part++) {
                        float along = shellVelX[shell] * (tankX[part] - shellX[shell]) + shellVelY[shell] * (shellY[part] - shellY2[shell])
                                + shellVelZ[shell] * (shellVelocity[part] - shellZ[shell]);
                        if (shellKind[part] > 0 && along >= 0.0F && (float) Math.sqrt((tankX[part] - shellX[shell]) * (tankX[part] - shellX[shell])
                                + (shellY[part] - shellY2[shell]) * (shellY[part] - shellY2[shell])
                                + (shellVelocity[part] - shellZ[shell]) * (shellVelocity[part] - shellZ[shell])) < 100.0F) {
                            // Closest point of the shell's line to the part
                            float speedSq = shellVelX[shell] * shellVelX[shell] + shellVelY[shell] * shellVelY[shell] + shellVelZ[shell] * shellVelZ[shell];
                            float t = (tankX[part] - shellX[shell]) * shellVelX[shell] / speedSq
                                    + (shellY[part] - shellY2[shell]) * shellVelY[shell] / speedSq
                                    + (shellVelocity[part] - shellZ[shell]) * shellVelZ[shell] / speedSq;
                            float nearX = shellX[shell] + shellVelX[shell] * t;
                            float nearY = shellY2[shell] + shellVelY[shell] * t;
                            float nearZ = shellZ[shell] + shellVelZ[shell] * t;
                            if ((float) Math.sqrt((tankX[part] - nearX) * (tankX[part] - nearX)
                                    + (shellY[part] - nearY) * (shellY[part] - nearY) + (shellVelocity[part] - nearZ) * (shellVelocity[part] - nearZ))
                                    + 0.01F < 1.0F * collisionRadius) {
                                shellActive[shell] = -1;
                                shellFireTime[shell] = elapsedTime;
                                debrisFlags[shell] = 0;
                                shellX[shell] = nearX;
                                shellY2[shell] = nearY;
                                shellZ[shell] = nearZ;
                                shellKind[part]--;
                                score += 100;
                                // Destroying the first part adds a hit point to the second
                                if (part == 2 && shellKind[part] == 0) {
                                    shellKind[3]++;
                                    score += 500;
                                }
                            }
                        }
                    }
                }
            }

            // Destroy the target once both parts are gone
            if (shellKind[2] <= 0 && shellKind[3] <= 0 && targetState[2] > 0) {
                targetState[2] = -1;
                engineRpm[2] = elapsedTime;
                score += 1000;
                shellKind[8]++;
            }

            // Spawn explosions while the target is destroyed
            if (targetState[2] < 0) {
                if (elapsedTime - engineRpm[2] > 1.5F * timeStep && elapsedTime - engineRpm[2] < 3.5F * timeStep) {
                    for (int side = 0; side < 2; side++) {
                        for (int slot = 0; slot < maxShells2; slot++) {
                            if (shellActive[slot] == 0) {
                                shellActive[slot] = -1;
                                shellFireTime[slot] = elapsedTime;
                                debrisFlags[slot] = 3;
                                shellX[slot] = 0.5F * (cornerX[0] + cornerX[3]) + 60 * side - 30.0F;
                                shellY2[slot] = 0.0F;
                                shellZ[slot] = 0.5F * (cornerZ[1] + cornerZ[2]);
                                slot = maxShells2;
                            }
                        }
                    }
                }
                if (elapsedTime - engineRpm[2] > 19.5F * timeStep && elapsedTime - engineRpm[2] < 20.5F * timeStep) {
                    for (int slot = 0; slot < maxShells2; slot++) {
                        if (shellActive[slot] == 0) {
                            shellActive[slot] = -1;
                            shellFireTime[slot] = elapsedTime;
                            debrisFlags[slot] = 3;
                            shellX[slot] = 0.5F * (cornerX[0] + cornerX[3]);
                            shellY2[slot] = 0.0F;
                            shellZ[slot] = 0.5F * (cornerZ[1] + cornerZ[2]);
                            slot = maxShells2;
                        }
                    }
                }
            }

            // Draw overlay sight marks
            float markX = cornerX[2];
            float markY = cornerY[0];
            float markZ = cornerZ[1];

            // World-to-camera transform
            float camX = (markX - cameraX) * cameraMatrix[0] + (markY - cameraY) * cameraMatrix[1] + (markZ - cameraZ) * cameraMatrix[2];
            float camY = (markX - cameraX) * cameraMatrix[3] + (markY - cameraY) * cameraMatrix[4] + (markZ - cameraZ) * cameraMatrix[5];
            float camZ = (markX - cameraX) * cameraMatrix[6] + (markY - cameraY) * cameraMatrix[7] + (markZ - cameraZ) * cameraMatrix[8];
            float apparentSize = 1.2F * (screenHeight / 2) * (collisionRadius / camZ) / focalLength;

            float tickY = 0.0F;
            float tickSize = 0.0F;
            float aimX = 0.0F;
            float aimY = 0.0F;
            float aimSize = 0.0F;

            int screenCx = centerX;
            int sightY = screenHeight - borderWidth * clipHalfHeight;

            if (camZ < 5000.0F) {
                float clampedDepth = camZ;
                if (clampedDepth > 5000.0F) {
                    clampedDepth = 5000.0F;
                }
                float sinElev = (float) Math.sin(degToRad * elevation);
                float vertSpeed = muzzleVelocity * sinElev;
                float horizSpeed = (float) muzzleVelocity * (float) Math.cos(degToRad * elevation);
                // Flight time to the target with linear air drag
                float flightTime = (float) Math.log(1.0F - airDrag * camZ / horizSpeed) / -airDrag;
                // Height of the shell's path at the target, plus muzzle offset
                float pathHeight = ((airDrag * vertSpeed + gravity) * clampedDepth / horizSpeed - gravity * flightTime) / airDrag + 4.0F * sinElev
                        + 0.7F * 0.6F / 2.0F;
                tickY = sightY - screenHeight / 2 * (pathHeight / camZ) / focalLength * borderWidth;
                aimX = centerX + (float) (screenHeight / 2) * (float) Math.tan(degToRad * aimAngle) / focalLength;
                aimY = centerY - screenHeight / 2 * (pathHeight / camZ) / focalLength;
                tickSize = 20000.0F / camZ;
                if (tickSize > 20.0F) {
                    tickSize = 20.0F;
                }
                aimSize = tickSize / 2.0F;
                if (tickY < sightY - borderWidth * clipHalfHeight
                        | tickY > sightY + borderWidth * clipHalfHeight) {
                    tickSize = 0.0F;
                }
            }
            // Draw the gun-range indicator at bottom-center of viewport
            float rangeX = (markX - cameraX) * cameraMatrix[0] + (markY - cameraY) * cameraMatrix[1] + (markZ - cameraZ) * cameraMatrix[2];
            float rangeY = (markX - cameraX) * cameraMatrix[3] + (markY - cameraY) * cameraMatrix[4] + (markZ - cameraZ) * cameraMatrix[5];
            float range = (markX - cameraX) * cameraMatrix[6] + (markY - cameraY) * cameraMatrix[7] + (markZ - cameraZ) * cameraMatrix[8];
            boolean inSight = false;
            int markerSize = 100;
            if (range > 0.0F && playerZ > 8000.0F) {
                float projX = screenHeight / 2 * (rangeX / range) / focalLength;
                float projY = screenHeight / 2 * (rangeY / range) / focalLength;
                float projMargin = 1.0F * (screenHeight / 2) * (markerSize / range) / focalLength;
                if (projX > -clipHalfWidth - projMargin && projX < clipHalfWidth + projMargin) {
                    inSight = true;
                }
            }
            if (range > 10.0F && inSight) {
                offscreen.setColor(Color.red);
                if (elapsedTime - lastFireTime < reloadThreshold) {
                    offscreen.setColor(color15);
                }
                offscreen.drawLine((int) (screenCx - tickSize), (int) tickY, (int) (screenCx + tickSize), (int) tickY);
                offscreen.drawLine(screenCx, (int) (tickY - tickSize), screenCx, (int) (tickY + tickSize));
                offscreen.setFont(this.f1);
                String rangeText = "" + (int) range + " m";
                if (range >= 0.0F && range < 10.0F) {
                    offscreen.drawString(rangeText, 390, 540);
                } else if (range >= 10.0F && range < 100.0F) {
                    offscreen.drawString(rangeText, 385, 540);
                } else if (range >= 100.0F && range < 1000.0F) {
                    offscreen.drawString(rangeText, 380, 540);
                } else if (range >= 1000.0F && range < 10000.0F) {
                    offscreen.drawString(rangeText, 377, 540);
                }
                Object releasedLabel = null;
                offscreen.drawLine((int) (aimX - aimSize), (int) aimY, (int) (aimX + aimSize), (int) aimY);
                offscreen.drawLine((int) aimX, (int) (aimY - aimSize), (int) aimX, (int) (aimY + aimSize));
            }

            // Green box marking the target in the second view
            boolean inView = false;
            float blipX = (markX - viewX) * viewMatrix[0] + (markY - viewY) * viewMatrix[1] + (markZ - viewZ) * viewMatrix[2];
            float blipY = (markX - viewX) * viewMatrix[3] + (markY - viewY) * viewMatrix[4] + (markZ - viewZ) * viewMatrix[5];
            float blipDepth = (markX - viewX) * viewMatrix[6] + (markY - viewY) * viewMatrix[7] + (markZ - viewZ) * viewMatrix[8];
            if (blipDepth > markerSize && playerZ > 8000.0F) {
                float projX = screenHeight / 2 * (blipX / blipDepth) / focalLength;
                float projY = screenHeight / 2 * (blipY / blipDepth) / focalLength;
                float projMargin = 1.0F * (screenHeight / 2) * (markerSize / blipDepth) / focalLength;
                if (projX > -screenWidth / 2 - projMargin && projX < screenWidth / 2 + projMargin) {
                    inView = true;
                }
            }
            if (blipDepth > markerSize && inView) {
                int boxX = (int) (screenHeight / 2 * (blipX / blipDepth) / focalLength + centerX);
                int boxY = (int) (screenHeight / 2 * (blipY / blipDepth) / focalLength + centerY);
                int boxBottom = boxY;
                if (blipDepth > markerSize) {
                    float liftedY = blipY + 0.0F;
                    blipDepth += -0.4F * markerSize;
                    boxBottom = (int) (screenHeight / 2 * (liftedY / blipDepth) / focalLength + centerY);
                }
                if (boxX > 0 && boxX < screenWidth && boxY > 0 && boxY < screenHeight) {
                    int halfWidth = (int) (screenHeight / 2 * (0.7F * markerSize / blipDepth) / focalLength);
                    int halfHeight = (int) (screenHeight / 2 * (0.5F * markerSize / blipDepth) / focalLength);
                    if (halfWidth < 7) {
                        halfWidth = 7;
                    }
                    if (halfWidth < 5) {
                        halfWidth = 5;
                    }
                    offscreen.setColor(color14);
                    offscreen.drawLine(boxX - halfWidth, boxY - halfHeight, boxX - halfWidth, boxBottom);
                    offscreen.drawLine(boxX - halfWidth, boxBottom, boxX + halfWidth, boxBottom);
                    offscreen.drawLine(boxX + halfWidth, boxBottom, boxX + halfWidth, boxY - halfHeight);
                    offscreen.drawLine(boxX + halfWidth, boxY - halfHeight, boxX - halfWidth, boxY - halfHeight);
                }
            }
        }
        Object releasedCornerX = null;
        Object releasedCornerY = null;
        Object releasedCornerZ = null;
        Object releasedPolyX = null;
        Object releasedPolyY = null;
        Object releasedPolyZ = null;
    }
}
