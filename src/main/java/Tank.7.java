import java.applet.Applet;
import java.awt.Font;
import java.util.Random;

/**
 * Java applet tank battle game.
 */
public class Tank extends Applet implements Runnable {
public Font titleFont = new Font("Courier", Font.BOLD, 25);
public Font bigFont = new Font("Courier", Font.BOLD, 35);
public Font hugeFont = new Font("Courier", Font.BOLD | Font.ITALIC, 150);
public Font font70 = new Font("Courier", Font.BOLD, 70);
public Font bannerFont = new Font("Courier", Font.BOLD | Font.ITALIC, 200);
public float degToRad = 0.01745329F;
public Random random = new Random();

public int screenHeight = 550;
public int screenWidth = 800;
public float timeStep2 = .04f;
public float elapsedTime = 0, timeStep = .02f;

// tank movement
public int[] shellKind = new int[maxShells];
public float[] tankX = new float[maxShells];
public float[] shellY = new float[maxShells];
public float[] shellVelocity = new float[maxShells];
public float[] shellAge = new float[maxShells];
public float[] barrelPitch = new float[maxShells];
public int[] shellOwners = new int[maxShells];
public int[] fireReady = new int[maxShells];
public int[] isPlayerTank = new int[maxShells];
public float[] lastFireTime2 = new float[maxShells];
public int[] pitchInput = new int[maxShells];

// tank turret gun
public float shellRadius = 5;
public float[] forwardX = new float[maxShells];
public float[] forwardY = new float[maxShells];
public float[] forwardZ = new float[maxShells];
public float[] enemyX = new float[maxShells];
public float[] enemyAngle = new float[maxShells];
public float[] enemyY = new float[maxShells];

// projectile
public int muzzleVelocity = 1800; // This is the initial speed of the firing projectile
public int maxShells2 = 50;
public int[] shellActive = new int[maxShells2];
public float[] shellX = new float[maxShells2];
public float[] shellY2 = new float[maxShells2];
public float[] shellZ = new float[maxShells2];
public float[] shellVelX = new float[maxShells2];
public float[] shellVelY = new float[maxShells2];
public float[] shellVelZ = new float[maxShells2];
public float[] shellFireTime = new float[maxShells2];

// rendering
public float focalLength = (float)Math.tan(degToRad*fieldOfView);
public int centerX = screenWidth / 2;
public float cameraX = 0, cameraY = 0, cameraZ = 0;
public float[] cameraMatrix = new float[matrixLength];
public float viewX = 0, viewY = 0, viewZ = 0;
public float[] viewMatrix = new float[matrixLength];
public int clipHalfWidth = 30, clipHalfHeight = 15;
public int borderWidth = 4;

    /**
       Builds the 24 vertices of the <em>i</em>-th tank: rotates the gun vertices by the
       <tt>barrelPitch[i]</tt> angle about the X axis, then rotates the whole model by
       <tt>shellAge[i]</tt> about the Y axis and translates it to the tank's position.
       Records the barrel direction and tip, and draws the visible faces in each view
       in which the tank can be seen.

       @param i The tank number.
       */
private final void buildTankModel(int i) {

     Object[] g1 = null, g2 = null, g3 = null, g4 = null, g5 = null, g6 = null, g7 = null;
      boolean firstFrameView = false, secondFrameView = false;
      final int numberOfXPlay = 24;
      float xScale = 0.5f;
      float yScale = 10;
      float[] px, py, pz;

      // Gun barrel: a hexagonal tube along +Z, with its base (12) and tip (13)
      px = new float[numberOfXPlay];
      py = new float[numberOfXPlay];
      pz = new float[numberOfXPlay];

      px[0] = -xScale / 2;
      py[0] = 0;
      pz[0] = 0;
      px[1] = -xScale / 4;
      py[1] = .433f * xScale;
      pz[1] = 0;
      px[2] = xScale / 4;
      py[2] = .433f * xScale;
      pz[2] = 0;
      px[3] = xScale / 2;
      py[3] = 0;
      pz[3] = 0;
      px[4] = xScale / 4;
      py[4] = -.433f * xScale;
      pz[4] = 0;
      px[5] = -xScale / 4;
      py[5] = -.433f * xScale;
      pz[5] = 0;
      px[6] = -xScale / 2;
      py[6] = 0;
      pz[6] = yScale;
      px[7] = -xScale / 4;
      py[7] = .433f * xScale;
      pz[7] = yScale;
      px[8] = xScale / 4;
      py[8] = .433f * xScale;
      pz[8] = yScale;
      px[9] = xScale / 2;
      py[9] = 0;
      pz[9] = yScale;
      px[10] = xScale / 4;
      py[10] = -.433f * xScale;
      pz[10] = yScale;
      px[11] = -xScale / 4;
      py[11] = -.433f * xScale;
      pz[11] = yScale;
      px[12] = 0;
      py[12] = 0;
      pz[12] = 0;
      px[13] = 0;
      py[13] = 0;
      pz[13] = 1 * yScale;
      if (elapsedTime - lastFireTime2[i] > .5f * timeStep2 & elapsedTime - lastFireTime2[i] < 1.5f * timeStep2) {
        pz[13] = 1.2f * yScale;
      }
      else if (elapsedTime - lastFireTime2[i] > 1.5f * timeStep2 & elapsedTime - lastFireTime2[i] < 2.5f * timeStep2) {
        pz[13] = 1.5f * yScale;
      }

      // Rotate the vertices 0..13, which are the gun parts, about the +X axis by barrelPitch angle
      int numPointsToRotate = 14;
      float cosW, sinW = (float)Math.sin(barrelPitch[i] * degToRad);
      cosW = (float)Math.cos(barrelPitch[i] * degToRad);
      for (int j = 0; j < numPointsToRotate; j++) {
         float rotZ, rotY;
         rotZ = pz[j] * cosW + py[j] * sinW;
         rotY = py[j] * cosW - pz[j] * sinW;
         px[j] = px[j];
         py[j] = rotY;
         pz[j] = rotZ;
         py[j] -= .5f;
      }

      // Now build the remaining tank body parts
      px[14] = -3 * xScale;
      py[14] = -5 * xScale;
      pz[14] = 0;
      px[15] = 3 * xScale;
      py[15] = -5 * xScale;
      pz[15] = 0;
      px[16] = 4 * xScale;
      py[16] = -4 * xScale;
      pz[16] = 0;
      px[17] = 4 * xScale;
      py[17] = 0 * xScale;
      pz[17] = 0;
      px[18] = -4 * xScale;
      py[18] = 0 * xScale;
      pz[18] = 0;
      px[19] = -4 * xScale;
      py[19] = -4 * xScale;
      pz[19] = 0;
      px[20] = -7 * xScale;
      py[20] = -3 * xScale;
      pz[20] = -2;
      px[21] = -7 * xScale;
      py[21] = 0 * xScale;
      pz[21] = -2;
      px[22] = 7 * xScale;
      py[22] = -3 * xScale;
      pz[22] = -2;
      px[23] = 7 * xScale;
      py[23] = 0 * xScale;
      pz[23] = -2;

      // Rotate all vertices about the Y axis by shellAge[i] and translate them to the i-th tank's location
      numPointsToRotate = numberOfXPlay;
      float sinV, cosV;
      sinV = (float)Math.sin(shellAge[i] * degToRad);
      cosV = (float)Math.cos(shellAge[i] * degToRad);
      for (int j = 0; j < numPointsToRotate; j++) {
         float rotX, rotY, rotZ;
         rotX = px[j] * cosV + pz[j] * sinV + tankX[i];
         rotY = py[j] + shellY[i];
         rotZ = -px[j] * sinV + pz[j] * cosV + shellVelocity[i];
         px[j] = rotX;
         py[j] = rotY;
         pz[j] = rotZ;
      }

      // Record the forward direction for the i-th tank: direction is between gun barrel
      //  tip (nose) and gun barrel base (apex)
      forwardX[i] = (px[13] - px[12]) / (1 * yScale);
      forwardY[i] = (py[13] - py[12]) / (1 * yScale);
      forwardZ[i] = (pz[13] - pz[12]) / (1 * yScale);

      // Record the gun barrel tip in world coordinates, with a height offset per tank
      enemyX[i] = px[13];
      enemyAngle[i] = py[13];
      if (i == 0 | i == 2) {
        enemyAngle[i] = enemyAngle[i] + (-30);
      }
      else if (i == 1 | i == 3 | i == 7 | i == 8 | i == 9) {
        enemyAngle[i] = enemyAngle[i] + (-10);
      }
      else if (i == 4 | i == 5 | i == 6) {
        enemyAngle[i] = enemyAngle[i] + (-38);
      }
      enemyY[i] = pz[13];

      // Is the tank inside the main view?
      float X2_rel, Y2_rel, Z2_rel;
      X2_rel = (tankX[i] - viewX) * viewMatrix[0] + (shellY[i] - viewY) * viewMatrix[1] + (shellVelocity[i] - viewZ) * viewMatrix[2];
      Y2_rel = (tankX[i] - viewX) * viewMatrix[3] + (shellY[i] - viewY) * viewMatrix[4] + (shellVelocity[i] - viewZ) * viewMatrix[5];
      Z2_rel = (tankX[i] - viewX) * viewMatrix[6] + (shellY[i] - viewY) * viewMatrix[7] + (shellVelocity[i] - viewZ) * viewMatrix[8];
      if (Z2_rel > 0) {
        float XP, YP;
        XP = (screenHeight / 2) * (X2_rel / Z2_rel) / focalLength;
        YP = (screenHeight / 2) * (Y2_rel / Z2_rel) / focalLength;
        float guardbandRatio2 = 1.2f;
        float guardband2 = guardbandRatio2 * (screenHeight / 2) * (shellRadius / Z2_rel) / focalLength;
        if (XP > -screenWidth / 2 - guardband2 & XP < screenWidth / 2 + guardband2) {
          if (YP > -screenHeight / 2 - guardband2 & YP < screenHeight / 2 + guardband2) {
            firstFrameView = true;
          }
        }
      }

      // Is the tank inside the small camera view?
      float X2_second_rel, Y2_second_rel, Z2_second_rel;
      X2_second_rel = (tankX[i] - cameraX) * cameraMatrix[0] + (shellY[i] - cameraY) * cameraMatrix[1] + (shellVelocity[i] - cameraZ) * cameraMatrix[2];
      Y2_second_rel = (tankX[i] - cameraX) * cameraMatrix[3] + (shellY[i] - cameraY) * cameraMatrix[4] + (shellVelocity[i] - cameraZ) * cameraMatrix[5];
      Z2_second_rel = (tankX[i] - cameraX) * cameraMatrix[6] + (shellY[i] - cameraY) * cameraMatrix[7] + (shellVelocity[i] - cameraZ) * cameraMatrix[8];
      int xLeft, xRight, yTop, yBottom;
      xLeft = -clipHalfWidth;
      xRight = clipHalfWidth;
      yTop = -clipHalfHeight;
      yBottom = clipHalfHeight;
      int top, bottom;
      top = centerX;
      bottom = screenHeight - borderWidth * clipHalfHeight;
      if (Z2_second_rel > 0) {
        float XP_second, YP_second;
        XP_second = (screenHeight / 2) * (X2_second_rel / Z2_second_rel) / focalLength;
        YP_second = (screenHeight / 2) * (Y2_second_rel / Z2_second_rel) / focalLength;
        float guardbandRatio_second = 1.2f;
        float guardband_second = guardbandRatio_second * (screenHeight / 2) * (shellRadius / Z2_second_rel) / focalLength;
        if (XP_second > -clipHalfWidth - guardband_second & XP_second < clipHalfWidth + guardband_second) {
          if (YP_second > -clipHalfHeight - guardband_second & YP_second < clipHalfHeight + guardband_second) {
            secondFrameView = true;
          }
        }
      }
      if (isPlayerTank[i] == 0 | (firstFrameView == false & secondFrameView == false)) {
        firstFrameView = false;
        secondFrameView = false;
      }

      if (firstFrameView | secondFrameView) {
        final int numberOfPoints = 16;
        final int numberOfPointsPerPoly = 6;
        float[] px2 = new float[numberOfPointsPerPoly + 1], py2 = new float[numberOfPointsPerPoly + 1];
        int[][] pointVA = new int[numberOfPoints + 1][numberOfPointsPerPoly + 1];

        int[] colorPoly = new int[numberOfPoints+1];

        // Set up vertex arrays:
        pointVA[0][0] = 14;
        pointVA[0][1] = 15;
        pointVA[0][2] = 16;
        pointVA[0][3] = 17;
        pointVA[0][4] = 18;
        pointVA[0][5] = 19;
        pointVA[0][numberOfPointsPerPoly] = 6;
        colorPoly[0] = 14;

        pointVA[1][0] = 21;
        pointVA[1][1] = 20;
        pointVA[1][2] = 19;
        pointVA[1][3] = 18;
        pointVA[1][numberOfPointsPerPoly] = 4;
        colorPoly[1] = 13;

        pointVA[2][0] = 22;
        pointVA[2][1] = 23;
        pointVA[2][2] = 17;
        pointVA[2][3] = 16;
        pointVA[2][numberOfPointsPerPoly] = 4;
        colorPoly[2] = 13;

        pointVA[3][0] = 0;
        pointVA[3][1] = 5;
        pointVA[3][2] = 11;
        pointVA[3][3] = 6;
        pointVA[3][numberOfPointsPerPoly] = 4;
        colorPoly[3] = 17;

        pointVA[4][0] = 1;
        pointVA[4][1] = 0;
        pointVA[4][2] = 6;
        pointVA[4][3] = 7;
        pointVA[4][numberOfPointsPerPoly] = 4;
        colorPoly[4] = 12;

        pointVA[5][0] = 2;
        pointVA[5][1] = 1;
        pointVA[5][2] = 7;
        pointVA[5][3] = 8;
        pointVA[5][numberOfPointsPerPoly] = 4;
        colorPoly[5] = 10;

        pointVA[6][0] = 3;
        pointVA[6][1] = 2;
        pointVA[6][2] = 8;
        pointVA[6][3] = 9;
        pointVA[6][numberOfPointsPerPoly] = 4;
        colorPoly[6] = 12;

        pointVA[7][0] = 4;
        pointVA[7][1] = 3;
        pointVA[7][2] = 9;
        pointVA[7][3] = 10;
        pointVA[7][numberOfPointsPerPoly] = 4;
        colorPoly[7] = 17;

        pointVA[8][0] = 5;
        pointVA[8][1] = 4;
        pointVA[8][2] = 10;
        pointVA[8][3] = 11;
        pointVA[8][numberOfPointsPerPoly] = 4;
        colorPoly[8] = 15;

        pointVA[9][0] = 6;
        pointVA[9][1] = 11;
        pointVA[9][2] = 10;
        pointVA[9][3] = 9;
        pointVA[9][4] = 8;
        pointVA[9][5] = 7;
        pointVA[9][numberOfPointsPerPoly] = 6;
        colorPoly[9] = 10;

        // Barrel tip cone:
        pointVA[10][0] = 13;
        pointVA[10][1] = 11;
        pointVA[10][2] = 10;
        pointVA[10][numberOfPointsPerPoly] = 3;
        colorPoly[10] = 10;

        pointVA[11][0] = 13;
        pointVA[11][1] = 10;
        pointVA[11][2] = 9;
        pointVA[11][numberOfPointsPerPoly] = 3;
        colorPoly[11] = 10;

        pointVA[12][0] = 13;
        pointVA[12][1] = 9;
        pointVA[12][2] = 8;
        pointVA[12][numberOfPointsPerPoly] = 3;
        colorPoly[12] = 10;

        pointVA[13][0] = 13;
        pointVA[13][1] = 8;
        pointVA[13][2] = 7;
        pointVA[13][numberOfPointsPerPoly] = 3;
        colorPoly[13] = 10;

        pointVA[14][0] = 13;
        pointVA[14][1] = 7;
        pointVA[14][2] = 6;
        pointVA[14][numberOfPointsPerPoly] = 3;
        colorPoly[14] = 10;

        pointVA[15][0] = 13;
        pointVA[15][1] = 6;
        pointVA[15][2] = 11;
        pointVA[15][numberOfPointsPerPoly] = 3;
        colorPoly[15] = 10;

        float[] gX3 = null ,gY3 = null, gZ3 = null;
        float[] x3 = new float[numberOfPointsPerPoly], y3 = new float[numberOfPointsPerPoly], z3 = new float[numberOfPointsPerPoly];
        for (int j = 0; j < numberOfPointsPerPoly; j++) {
                x3[j] = (float)0.0;
                y3[j] = (float)0.0;
                z3[j] = (float)0.0;
        }

        int clippedPointCount2, clippedPointExtra2;
        clippedPointCount2 = 0;
        clippedPointExtra2 = 0;

// Muzzle flash colour on the barrel tip just after firing
        if (elapsedTime - lastFireTime2[i] > .5f * timeStep2 & elapsedTime - lastFireTime2[i] < 2.5f * timeStep2) {
          colorPoly[10] = 6;
          colorPoly[11] = 6;
          colorPoly[12] = 6;
          colorPoly[13] = 6;
          colorPoly[14] = 6;
          colorPoly[15] = 6;
        }

        int faceNum;
        pointVA[numberOfPoints][numberOfPointsPerPoly] = 16;
        float nX, nY, nZ;
        for (faceNum = 0; faceNum < pointVA[numberOfPoints][numberOfPointsPerPoly]; faceNum++) {
          float ax, bx, ay, by, az, bz;
          ax = px[pointVA[faceNum][1]] - px[pointVA[faceNum][0]];
          ay = py[pointVA[faceNum][1]] - py[pointVA[faceNum][0]];
          az = pz[pointVA[faceNum][1]] - pz[pointVA[faceNum][0]];
          bx = px[pointVA[faceNum][2]] - px[pointVA[faceNum][0]];
          by = py[pointVA[faceNum][2]] - py[pointVA[faceNum][0]];
          bz = pz[pointVA[faceNum][2]] - pz[pointVA[faceNum][0]];
          nX = ay * bz - by * az;
          nY = az * bx - ax * bz;
          nZ = ax * by - ay * bx;

          // Copy face vertex coordinates for processing
          int numPointsToCopy;
          numPointsToCopy = pointVA[faceNum][numberOfPointsPerPoly];
          for(int j = 0; j < numPointsToCopy; j++) {
                x3[j] = px[pointVA[faceNum][j]];
                y3[j] = py[pointVA[faceNum][j]];
                z3[j] = pz[pointVA[faceNum][j]];
          }

          // Draw only faces turned towards the viewer
          if (secondFrameView == true) {
            if (nX * (px[pointVA[faceNum][0]] - cameraX) + nY * (py[pointVA[faceNum][0]] - cameraY) + nZ * (pz[pointVA[faceNum][0]] - cameraZ) <= 0) {
              gX3 = x3;
              gY3 = y3;
              gZ3 = z3;
              clipAndFillPolygon(gX3, gY3, gZ3, numPointsToCopy, 1, 100 + colorPoly[faceNum]);
            }
          }

          if (firstFrameView == true) {
            if (nX * (px[pointVA[faceNum][0]] - viewX) + nY * (py[pointVA[faceNum][0]] - viewY) + nZ * (pz[pointVA[faceNum][0]] - viewZ) <= 0) {
              gX3 = x3;
              gY3 = y3;
              gZ3 = z3;
              clipAndFillPolygon(gX3, gY3, gZ3, numPointsToCopy, 0, colorPoly[faceNum]);
            }
          }

        g1 = null;
        g2 = null;
        g3 = null;
        g4 = null;
        g5 = null;
        g6 = null;
        g7 = null;
      }
    }
  }

/**
 * Update tank direction and fire gun.
 * @param i tank number
 */
private final void updateTankAndFire(int i) {
      if (shellKind[i] > 0) {
        if (shellOwners[i] > 0) {
          shellAge[i] += timeStep * shellOwners[i];
          if (i < 4) {
            if (shellAge[i] > 360) {
              shellAge[i] = 360;
            }
          } else {
            if (shellAge[i] > 270) {
              shellAge[i] = 270;
            }
          }
        } else if (shellOwners[i] < 0) {
          shellAge[i] += timeStep * shellOwners[i];
          if (i < 4) {
            if (shellAge[i] < 0) {
              shellAge[i] = 0;
            }
          } else {
            if (shellAge[i] < 90) {
              shellAge[i] = 90;
            }
          }
        }

        if (pitchInput[i] > 0) {
          barrelPitch[i] += pitchInput[i] * timeStep;
          if (barrelPitch[i] > 15) {
            barrelPitch[i] = 15;
          }
        } else if (pitchInput[i] < 0) {
          barrelPitch[i] += pitchInput[i] * timeStep;
          if (barrelPitch[i] < -10) {
            barrelPitch[i] = -10;
          }
        } else {
          if (barrelPitch[i] < -10) {
            barrelPitch[i] = -10;
          } else if (barrelPitch[i] > 15) {
            barrelPitch[i] = 15;
          }
        }

        // Add projectiles to shell array
        if (fireReady[i] == 1 & elapsedTime - lastFireTime2[i] > 3.5f + random.nextFloat() & isPlayerTank[i] == 1) {
          int j;
          for (j = 0; j < maxShells2; j++) {
            if (shellActive[j] == 0) {
              shellActive[j] = 1;
              shellFireTime[j] = elapsedTime;
              shellX[j] = enemyX[i];
              shellY2[j] = enemyAngle[i];
              shellZ[j] = enemyY[i];
              shellVelX[j] = muzzleVelocity * forwardX[i];
              shellVelY[j] = muzzleVelocity * forwardY[i];
              shellVelZ[j] = muzzleVelocity * forwardZ[i];
              fireReady[i] = 0;
              lastFireTime2[i] = elapsedTime;
              j = maxShells2; // force for loop to terminate early
            }
          }
        } else {
          fireReady[i] = 0;
        }
      }
    }

}
