import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class Tank extends Applet implements Runnable {
  public Graphics offscreen;

  public Font f1 = new Font("Courier", 1, 14); //шрифт для вывода дальности
  public Color color10 = new Color(0, 100, 0); //зелёный
  public Color color14 = new Color(0, 160, 0); //зелёный
  public Color color15 = new Color(0, 180, 0); //зелёный
  public Color color16 = new Color(0, 130, 0); //зелёный
  public Color color17 = new Color(0, 150, 0); //зелёный

  public float degToRad = 0.01745329f; //коэффициент для перевода градусов в радианы

  public int screenHeight = 550; //экранная высота
  public int screenWidth = 800; //экранная ширина

  public float timeStep2 = 0.04f; //интервал времени одного тика
  public float elapsedTime = 0.0f; //текущее игровое время
  public int frameCount = 0; //счётчик кадров

  public int gameState = 0;

  public float reloadThreshold = 0.5f; //время после выстрела, пока метка прицела рисуется другим цветом

  public float aimAngle = 0.0f; //горизонтальный угол прицела, в градусах

  public float elevation = 0.0f; //угол возвышения ствола, в градусах

  public float lastFireTime = 0.0f; //время последнего выстрела

  public float enemyX2[] = new float [enemyCount];
  public float posY[] = new float [enemyCount];
  public float posZ[] = new float [enemyCount];
  public float enemyOffsets[] = new float [enemyCount];
  public float enemyAngle2[] = new float [enemyCount];
  public float enemyRange[] = new float [enemyCount];
  public int enemyState[] = new int [enemyCount];
  public int aliveState[] = new int [enemyCount];
  public float enemyAngle3[] = new float [enemyCount];
  public float maxSpeed2 = 75.0f;

  public float hullLength = 4.0f; //размер корпуса по оси x
  public float bounceFactor = 1.0f; //размер корпуса по оси y
  public float collisionRadius = 5.2f; //размер корпуса по оси z, он же габарит для отсечения

  public float [][] edgeVectors = new float[enemyCount][matrixLength]; //оси локальной системы координат танка
  public float baseX[] = new float [enemyCount]; //начало локальной системы координат танка
  public float baseY[] = new float [enemyCount];
  public float baseZ[] = new float [enemyCount];
  public float headingY[] = new float [enemyCount]; //направление ствола, компонента x
  public float dragAccel[] = new float [enemyCount]; //направление ствола, компонента y
  public float headingZ[] = new float [enemyCount]; //направление ствола, компонента z
  public float aimX[] = new float [enemyCount]; //конец ствола
  public float aimY[] = new float [enemyCount];
  public float aimZ[] = new float [enemyCount];

  public int muzzleVelocity = 1800;
  public float airDrag = 0.2f;
  public float gravity = 9.8f;
  public float focalLength = (float) Math.tan(degToRad * fieldOfView);
  public int centerX = screenWidth / 2;
  public int centerY = screenHeight / 2;

  public float cameraX = 0.0f;
  public float cameraY = 0.0f;
  public float cameraZ = 0.0f;
  public float cameraMatrix[] = new float[matrixLength];

  public float viewX = 0.0f;
  public float viewY = 0.0f;
  public float viewZ = 0.0f;
  public float viewMatrix[] = new float[matrixLength];

  public int clipHalfWidth = 30; //половина ширины окна прицела в пикселах
  public int clipHalfHeight = 15; //половина высоты окна прицела в пикселах
  public int borderWidth = 4;

  private final void drawTank(int i, float profile[][]) {
    int pointCount = 152; //число точек текущей части танка
    float point2d_x[] = new float[pointCount];
    float point2d_y[] = new float[pointCount];
    int hullPointCount = 152;
    float dx = hullLength;
    float dy = bounceFactor;
    float dz = collisionRadius;
    float turretHubLength = 3.4f;
    float cameraX_adjusted = 0.0f;
    float cameraY_adjusted = 0.0f;
    float cameraZ_adjusted = 0.0f;
    int turretPointCount = 20;
    float turretHeight = 0.6f;
    float turretWidth = dx - 1.5f;
    float turretFrontZ = 1.2f;
    float turretNoseWidth = 0.6666667f;
    float turretRearZ = 1.633333f;
    float turretSideFrontZ = 0.6666667f;
    float turretSideRearZ = 0.8333333f;
    float turretX = cameraX_adjusted;
    float turretY = cameraY_adjusted - dy / 2.0f + 0.02f;
    float turretZ = cameraZ_adjusted;
    float turretSin = (float) Math.sin(degToRad * enemyAngle2[i]);
    float turretCos = (float) Math.cos(degToRad * enemyAngle2[i]);
    int barrelPointCount = 13;
    float barrelDiameter = 0.3f;
    float barrelLength = 4.0f;
    float barrelElevation = enemyRange[i];
    float barrelX = turretX;
    float barrelY = -0.7f * turretHeight / 2.0f + turretY;
    float barrelZ = 0.95f * turretFrontZ + turretZ - 0.01f;
    float pointX[] = new float[pointCount];
    float pointY[] = new float[pointCount];
    float pointZ[] = new float[pointCount];
    int firstPointCount = 7;

    //оси башни: начало, концы осей x, y, z и точка на корпусе
    pointX[0] = 0.0f;
    pointY[0] = -0.02f * turretHeight;
    pointZ[0] = 1.0f * turretFrontZ;
    pointX[1] = 1.0f;
    pointY[1] = -0.02f * turretHeight;
    pointZ[1] = 1.0f * turretFrontZ;
    pointX[2] = 0.0f;
    pointY[2] = -0.02f * turretHeight + 1.0f;
    pointZ[2] = 1.0f * turretFrontZ;
    pointX[3] = 0.0f;
    pointY[3] = -0.02f * turretHeight;
    pointZ[3] = 1.0f * turretFrontZ + 1.0f;
    pointX[4] = 0.0f;
    pointY[4] = -0.02f * turretHeight;
    pointZ[4] = 0.0f;
    //поворачиваем с учётом поворота башни
    int axisPointCount = 5;
    for (int k = 0; k < axisPointCount; k++) {
      float rotatedX = pointZ[k] * turretSin + pointX[k] * turretCos + turretX;
      float rotatedY = pointY[k] + turretY;
      float rotatedZ = pointZ[k] * turretCos - pointX[k] * turretSin + turretZ;
      pointX[k] = rotatedX;
      pointY[k] = rotatedY;
      pointZ[k] = rotatedZ;
    }

    //основание и конец ствола
    pointX[5] = 0.0f;
    pointY[5] = 0.0f;
    pointZ[5] = 0.0f;
    pointX[6] = 0.0f;
    pointY[6] = 0.0f;
    pointZ[6] = barrelLength;
    //поворачиваем по вертикали
    float elevationSin = (float) Math.sin(enemyRange[i] * degToRad);
    float elevationCos = (float) Math.cos(enemyRange[i] * degToRad);
    for (int k = 5; k <= 6; k++) {
      float rotatedX = pointX[k] + barrelX;
      float rotatedY = pointY[k] * elevationCos - pointZ[k] * elevationSin + barrelY;
      float rotatedZ = pointZ[k] * elevationCos + pointY[k] * elevationSin + barrelZ;
      pointX[k] = rotatedX;
      pointY[k] = rotatedY;
      pointZ[k] = rotatedZ;
    }
    //поворачиваем по горизонтали
    int markerCount = 7;
    for (int k = 5; k < markerCount; k++) {
      float rotatedX = pointZ[k] * turretSin + pointX[k] * turretCos;
      float rotatedZ = pointZ[k] * turretCos - pointX[k] * turretSin;
      pointX[k] = rotatedX;
      pointZ[k] = rotatedZ;
    }

    //матрица ориентации танка
    float ax = profile[i][0];
    float ay = profile[i][1];
    float az = profile[i][2];
    float bx = profile[i][3];
    float by = profile[i][4];
    float bz = profile[i][5];
    float cx = profile[i][6];
    float cy = profile[i][7];
    float cz = profile[i][8];
    float shiftX = 0.0f;
    float shiftY = 0.0f;
    float shiftZ = 0.0f;
    for (int k = 0; k < markerCount; k++) {
      float x = pointX[k];
      float y = pointY[k];
      float z = pointZ[k];
      pointX[k] = x * ax + y * bx + z * cx + enemyX2[i];
      pointY[k] = x * ay + y * by + z * cy + posY[i];
      pointZ[k] = x * az + y * bz + z * cz + posZ[i];
    }

    edgeVectors[i][0] = pointX[1] - pointX[0];
    edgeVectors[i][1] = pointY[1] - pointY[0];
    edgeVectors[i][2] = pointZ[1] - pointZ[0];
    edgeVectors[i][3] = pointX[2] - pointX[0];
    edgeVectors[i][4] = pointY[2] - pointY[0];
    edgeVectors[i][5] = pointZ[2] - pointZ[0];
    edgeVectors[i][6] = pointX[3] - pointX[0];
    edgeVectors[i][7] = pointY[3] - pointY[0];
    edgeVectors[i][8] = pointZ[3] - pointZ[0];

    baseX[i] = pointX[0];
    baseY[i] = pointY[0];
    baseZ[i] = pointZ[0];

    headingY[i] = (pointX[6] - pointX[5]) / barrelLength;
    dragAccel[i] = (pointY[6] - pointY[5]) / barrelLength;
    headingZ[i] = (pointZ[6] - pointZ[5]) / barrelLength;

    aimX[i] = pointX[6];
    aimY[i] = pointY[6];
    aimZ[i] = pointZ[6];

    int partCount = 3;
    int order[] = new int[partCount + 1];
    float sortedX[] = new float[partCount + 1];
    float sortedY[] = new float[partCount + 1];
    float sortedZ[] = new float[partCount + 1];
    float distToCamera2[] = new float[partCount + 1];
    for (int k = 0; k <= partCount; k++) {
      order[k] = 0;
      distToCamera2[k] = 0.0f;
      sortedX[k] = 0.0f;
      sortedY[k] = 0.0f;
      sortedZ[k] = 0.0f;
    }
    float pivotX = 0.0f;
    float pivotY = 0.0f;
    float pivotZ = 0.0f;

    //видимость танка на основном экране
    boolean zKorrektnoeBulo = false;
    float viewRelX = (enemyX2[i] - viewX) * viewMatrix[0] + (posY[i] - viewY) * viewMatrix[1]
            + (posZ[i] - viewZ) * viewMatrix[2];
    float viewRelY = (enemyX2[i] - viewX) * viewMatrix[3] + (posY[i] - viewY) * viewMatrix[4]
            + (posZ[i] - viewZ) * viewMatrix[5];
    float viewDepth = (enemyX2[i] - viewX) * viewMatrix[6] + (posY[i] - viewY) * viewMatrix[7]
            + (posZ[i] - viewZ) * viewMatrix[8];
    float viewDistance = viewDepth;
    if (viewDepth > 0.0f) {
      float screenOffsetX = screenHeight / 2 * (viewRelX / viewDepth) / focalLength;
      float screenOffsetY = screenHeight / 2 * (viewRelY / viewDepth) / focalLength;
      float screenMargin = 1.2f * (screenHeight / 2) * (collisionRadius / viewDepth) / focalLength;
      if (((screenOffsetX > -screenWidth / 2 - screenMargin) & (screenOffsetX < screenWidth / 2 + screenMargin))
              && ((screenOffsetY > -screenHeight / 2 - screenMargin) & (screenOffsetY < screenHeight / 2 + screenMargin))) {
        zKorrektnoeBulo = true;
      }
    }

    //видимость танка в окне прицела
    float sightRelX = (enemyX2[i] - cameraX) * cameraMatrix[0] + (posY[i] - cameraY) * cameraMatrix[1]
            + (posZ[i] - cameraZ) * cameraMatrix[2];
    float sightRelY = (enemyX2[i] - cameraX) * cameraMatrix[3] + (posY[i] - cameraY) * cameraMatrix[4]
            + (posZ[i] - cameraZ) * cameraMatrix[5];
    float sightDepth = (enemyX2[i] - cameraX) * cameraMatrix[6] + (posY[i] - cameraY) * cameraMatrix[7]
            + (posZ[i] - cameraZ) * cameraMatrix[8];
    boolean aimingKorrektnoeBulo = false;
    float rangeMarkY = 0.0f;
    float rangeMarkSize = 0.0f;
    float sightMarkX = 0.0f;
    float sightMarkY = 0.0f;
    float sightMarkSize = 0.0f;
    int clipLeft = -clipHalfWidth;
    int clipRight = clipHalfWidth;
    int clipTop = -clipHalfHeight;
    int clipBottom = clipHalfHeight;
    int rangeMarkX = centerX;
    int weaponCenterScreenY = screenHeight - borderWidth * clipHalfHeight;
    if (sightDepth > 0.0f) {
      float sightOffsetX = screenHeight / 2 * (sightRelX / sightDepth) / focalLength;
      float sightOffsetY = screenHeight / 2 * (sightRelY / sightDepth) / focalLength;
      float sightMargin = 1.2f * (screenHeight / 2) * (collisionRadius / sightDepth) / focalLength;
      if (((sightOffsetX > -clipHalfWidth - sightMargin) & (sightOffsetX < clipHalfWidth + sightMargin))
              && ((sightOffsetY > -clipHalfHeight - sightMargin) & (sightOffsetY < clipHalfHeight + sightMargin))) {
        aimingKorrektnoeBulo = true;
        if (sightDepth < 5000.0f) {
          float clampedDepth = sightDepth;
          if (clampedDepth > 5000.0f) {
            clampedDepth = 5000.0f;
          }
          //падение снаряда на дальности цели с учётом сопротивления воздуха
          float gunSin = (float) Math.sin(degToRad * elevation);
          float verticalSpeed = muzzleVelocity * gunSin;
          float horizontalSpeed = (float) muzzleVelocity * (float) Math.cos(degToRad * elevation);
          float flightTime = (float) Math.log(1.0f - airDrag * sightDepth / horizontalSpeed) / -airDrag;
          float drop = ((airDrag * verticalSpeed + gravity) * clampedDepth / horizontalSpeed - gravity * flightTime) / airDrag
                  + barrelLength * gunSin + 0.7f * turretHeight / 2.0f;
          rangeMarkY = weaponCenterScreenY - screenHeight / 2 * (drop / sightDepth) / focalLength * borderWidth;
          sightMarkX = centerX + (float) (screenHeight / 2) * (float) Math.tan(degToRad * aimAngle) / focalLength;
          sightMarkY = centerY - screenHeight / 2 * (drop / sightDepth) / focalLength;
          rangeMarkSize = 20000.0f / sightDepth;
          if (rangeMarkSize > 20.0f) {
            rangeMarkSize = 20.0f;
          }
          sightMarkSize = rangeMarkSize / 2.0f;
          if ((rangeMarkY < weaponCenterScreenY - borderWidth * clipHalfHeight)
                  | (rangeMarkY > weaponCenterScreenY + borderWidth * clipHalfHeight)) {
            rangeMarkSize = 0.0f;
          }
        }
      }
    }

    if ((aliveState[i] == 0) | (!zKorrektnoeBulo & !aimingKorrektnoeBulo)) {
      partCount = -1;
      zKorrektnoeBulo = false;
      aimingKorrektnoeBulo = false;
    }

    for (int part = 0; part <= partCount; part++) {
      switch (order[part]) {
        case 0: //опорные точки частей для сортировки по дальности
          pointX[0] = cameraX_adjusted;
          pointY[0] = cameraY_adjusted;
          pointZ[0] = cameraZ_adjusted;
          pointX[1] = turretX;
          pointY[1] = turretY;
          pointZ[1] = turretZ;
          pointX[2] = barrelX;
          pointY[2] = barrelY;
          pointZ[2] = barrelZ;
          pointX[2] = barrelZ * turretSin + barrelX * turretCos;
          pointZ[2] = barrelZ * turretCos - barrelX * turretSin;
          pointCount = partCount;
          order[1] = 1;
          order[2] = 2;
          order[3] = 3;
          break;

        case 1: //корпус с катками
        {
          pointX[0] = dx / 2.0f;
          pointY[0] = dy / 4.0f;
          pointZ[0] = -dz / 2.0f + 0.2f;
          pointX[1] = dx / 2.0f;
          pointY[1] = dy / 2.0f;
          pointZ[1] = -turretHubLength / 2.0f;
          pointX[2] = dx / 2.0f;
          pointY[2] = dy / 2.0f;
          pointZ[2] = turretHubLength / 2.0f;
          pointX[3] = dx / 2.0f;
          pointY[3] = dy / 4.0f;
          pointZ[3] = dz / 2.0f - 0.2f;
          pointX[4] = dx / 2.0f;
          pointY[4] = -dy / 4.0f;
          pointZ[4] = dz / 2.0f;
          pointX[5] = dx / 2.0f;
          pointY[5] = -dy / 2.0f;
          pointZ[5] = turretHubLength / 2.0f + 0.4f;
          pointX[6] = dx / 2.0f;
          pointY[6] = -dy / 2.0f;
          pointZ[6] = -turretHubLength / 2.0f - 0.4f;
          pointX[7] = dx / 2.0f;
          pointY[7] = -dy / 4.0f;
          pointZ[7] = -dz / 2.0f;
          pointX[8] = dx / 2.0f - 0.7f;
          pointY[8] = dy / 4.0f;
          pointZ[8] = -dz / 2.0f + 0.2f;
          pointX[9] = dx / 2.0f - 0.7f;
          pointY[9] = dy / 2.0f;
          pointZ[9] = -turretHubLength / 2.0f;
          pointX[10] = dx / 2.0f - 0.7f;
          pointY[10] = dy / 2.0f - 0.2f;
          pointZ[10] = -turretHubLength / 2.0f;
          pointX[11] = dx / 2.0f - 0.7f;
          pointY[11] = dy / 2.0f;
          pointZ[11] = turretHubLength / 2.0f;
          pointX[12] = dx / 2.0f - 0.7f;
          pointY[12] = dy / 2.0f - 0.2f;
          pointZ[12] = turretHubLength / 2.0f;
          pointX[13] = dx / 2.0f - 0.7f;
          pointY[13] = dy / 4.0f;
          pointZ[13] = dz / 2.0f - 0.2f;
          pointX[14] = dx / 2.0f - 0.7f;
          pointY[14] = -dy / 4.0f;
          pointZ[14] = dz / 2.0f;
          pointX[15] = dx / 2.0f - 0.7f;
          pointY[15] = -dy / 2.0f;
          pointZ[15] = turretHubLength / 2.0f + 0.4f;
          pointX[16] = dx / 2.0f - 0.7f;
          pointY[16] = -dy / 2.0f;
          pointZ[16] = -turretHubLength / 2.0f - 0.4f;
          pointX[17] = dx / 2.0f - 0.7f;
          pointY[17] = -dy / 4.0f;
          pointZ[17] = -dz / 2.0f;
          pointX[18] = -dx / 2.0f + 0.7f;
          pointY[18] = dy / 4.0f;
          pointZ[18] = -dz / 2.0f + 0.2f;
          pointX[19] = -dx / 2.0f + 0.7f;
          pointY[19] = dy / 2.0f;
          pointZ[19] = -turretHubLength / 2.0f;
          pointX[20] = -dx / 2.0f + 0.7f;
          pointY[20] = dy / 2.0f - 0.2f;
          pointZ[20] = -turretHubLength / 2.0f;
          pointX[21] = -dx / 2.0f + 0.7f;
          pointY[21] = dy / 2.0f;
          pointZ[21] = turretHubLength / 2.0f;
          pointX[22] = -dx / 2.0f + 0.7f;
          pointY[22] = dy / 2.0f - 0.2f;
          pointZ[22] = turretHubLength / 2.0f;
          pointX[23] = -dx / 2.0f + 0.7f;
          pointY[23] = dy / 4.0f;
          pointZ[23] = dz / 2.0f - 0.2f;
          pointX[24] = -dx / 2.0f + 0.7f;
          pointY[24] = -dy / 4.0f;
          pointZ[24] = dz / 2.0f;
          pointX[25] = -dx / 2.0f + 0.7f;
          pointY[25] = -dy / 2.0f;
          pointZ[25] = turretHubLength / 2.0f + 0.4f;
          pointX[26] = -dx / 2.0f + 0.7f;
          pointY[26] = -dy / 2.0f;
          pointZ[26] = -turretHubLength / 2.0f - 0.4f;
          pointX[27] = -dx / 2.0f + 0.7f;
          pointY[27] = -dy / 4.0f;
          pointZ[27] = -dz / 2.0f;
          pointX[28] = -dx / 2.0f;
          pointY[28] = dy / 4.0f;
          pointZ[28] = -dz / 2.0f + 0.2f;
          pointX[29] = -dx / 2.0f;
          pointY[29] = dy / 2.0f;
          pointZ[29] = -turretHubLength / 2.0f;
          pointX[30] = -dx / 2.0f;
          pointY[30] = dy / 2.0f;
          pointZ[30] = turretHubLength / 2.0f;
          pointX[31] = -dx / 2.0f;
          pointY[31] = dy / 4.0f;
          pointZ[31] = dz / 2.0f - 0.2f;
          pointX[32] = -dx / 2.0f;
          pointY[32] = -dy / 4.0f;
          pointZ[32] = dz / 2.0f;
          pointX[33] = -dx / 2.0f;
          pointY[33] = -dy / 2.0f;
          pointZ[33] = turretHubLength / 2.0f + 0.4f;
          pointX[34] = -dx / 2.0f;
          pointY[34] = -dy / 2.0f;
          pointZ[34] = -turretHubLength / 2.0f - 0.4f;
          pointX[35] = -dx / 2.0f;
          pointY[35] = -dy / 4.0f;
          pointZ[35] = -dz / 2.0f;
          pointX[36] = dx / 2.0f - 0.6f;
          pointY[36] = -dy / 4.0f + 0.1f;
          pointZ[36] = dz / 2.0f;
          pointX[37] = dx / 2.0f - 0.6f;
          pointY[37] = -dy / 4.0f + 0.1f;
          pointZ[37] = -dz / 2.0f;
          pointX[38] = -dx / 2.0f + 0.6f;
          pointY[38] = -dy / 4.0f + 0.1f;
          pointZ[38] = dz / 2.0f;
          pointX[39] = -dx / 2.0f + 0.6f;
          pointY[39] = -dy / 4.0f + 0.1f;
          pointZ[39] = -dz / 2.0f;

          //восьмиугольник катка
          float wheelDiameter = 0.6f * dy;
          float cos45 = 0.7071068f;
          float smallWheelScale = 0.7f;
          int wheelSegments = 8;
          float wheelX[] = new float[wheelSegments];
          float wheelY[] = new float[wheelSegments];
          float sin45 = 0.7071068f;
          wheelX[0] = -wheelDiameter / 2.0f;
          wheelY[0] = 0.0f;
          wheelX[1] = -sin45 * wheelDiameter / 2.0f;
          wheelY[1] = wheelX[1];
          wheelX[2] = 0.0f;
          wheelY[2] = wheelX[0];
          wheelX[3] = -wheelX[1];
          wheelY[3] = wheelY[1];
          wheelX[4] = -wheelX[0];
          wheelY[4] = 0.0f;
          wheelX[5] = wheelX[3];
          wheelY[5] = -wheelY[3];
          wheelX[6] = 0.0f;
          wheelY[6] = -wheelY[2];
          wheelX[7] = wheelX[1];
          wheelY[7] = wheelY[5];
          //катки правого (40..95) и левого (96..151) борта
          for (int k = 0; k < 8; k++) {
            pointX[40 + k] = dx / 2.0f;
            pointY[40 + k] = dy / 2.0f - wheelDiameter / 2.0f + wheelX[k];
            pointZ[40 + k] = wheelY[k] - turretHubLength / 2.0f;
            pointX[48 + k] = dx / 2.0f;
            pointY[48 + k] = dy / 2.0f - wheelDiameter / 2.0f + wheelX[k];
            pointZ[48 + k] = wheelY[k] - turretHubLength / 4.0f;
            pointX[56 + k] = dx / 2.0f;
            pointY[56 + k] = dy / 2.0f - wheelDiameter / 2.0f + wheelX[k];
            pointZ[56 + k] = wheelY[k];
            pointX[64 + k] = dx / 2.0f;
            pointY[64 + k] = dy / 2.0f - wheelDiameter / 2.0f + wheelX[k];
            pointZ[64 + k] = wheelY[k] + turretHubLength / 4.0f;
            pointX[72 + k] = dx / 2.0f;
            pointY[72 + k] = dy / 2.0f - wheelDiameter / 2.0f + wheelX[k];
            pointZ[72 + k] = wheelY[k] + turretHubLength / 2.0f;
            pointX[80 + k] = dx / 2.0f;
            pointY[80 + k] = dy / 2.0f - wheelDiameter / 2.0f - 0.15f + smallWheelScale * wheelX[k];
            pointZ[80 + k] = smallWheelScale * wheelY[k] - dz / 2.0f + 0.35f;
            pointX[88 + k] = dx / 2.0f;
            pointY[88 + k] = dy / 2.0f - wheelDiameter / 2.0f - 0.15f + smallWheelScale * wheelX[k];
            pointZ[88 + k] = smallWheelScale * wheelY[k] + dz / 2.0f - 0.35f;
            pointX[96 + k] = -dx / 2.0f;
            pointY[96 + k] = dy / 2.0f - wheelDiameter / 2.0f + wheelX[k];
            pointZ[96 + k] = -wheelY[k] - turretHubLength / 2.0f;
            pointX[104 + k] = -dx / 2.0f;
            pointY[104 + k] = dy / 2.0f - wheelDiameter / 2.0f + wheelX[k];
            pointZ[104 + k] = -wheelY[k] - turretHubLength / 4.0f;
            pointX[112 + k] = -dx / 2.0f;
            pointY[112 + k] = dy / 2.0f - wheelDiameter / 2.0f + wheelX[k];
            pointZ[112 + k] = -wheelY[k];
            pointX[120 + k] = -dx / 2.0f;
            pointY[120 + k] = dy / 2.0f - wheelDiameter / 2.0f + wheelX[k];
            pointZ[120 + k] = -wheelY[k] + turretHubLength / 4.0f;
            pointX[128 + k] = -dx / 2.0f;
            pointY[128 + k] = dy / 2.0f - wheelDiameter / 2.0f + wheelX[k];
            pointZ[128 + k] = -wheelY[k] + turretHubLength / 2.0f;
            pointX[136 + k] = -dx / 2.0f;
            pointY[136 + k] = dy / 2.0f - wheelDiameter / 2.0f - 0.15f + smallWheelScale * wheelX[k];
            pointZ[136 + k] = -smallWheelScale * wheelY[k] - dz / 2.0f + 0.35f;
            pointX[144 + k] = -dx / 2.0f;
            pointY[144 + k] = dy / 2.0f - wheelDiameter / 2.0f - 0.15f + smallWheelScale * wheelX[k];
            pointZ[144 + k] = -smallWheelScale * wheelY[k] + dz / 2.0f - 0.35f;
          }
          pointCount = hullPointCount;
          wheelX = null;
          wheelY = null;
          break;
        }

        case 2: //башня
          pointX[0] = 0.2f;
          pointY[0] = 0.0f;
          pointZ[0] = -turretRearZ;
          pointX[1] = turretWidth / 2.0f;
          pointY[1] = 0.0f;
          pointZ[1] = -turretSideRearZ;
          pointX[2] = turretWidth / 2.0f;
          pointY[2] = 0.0f;
          pointZ[2] = turretSideFrontZ;
          pointX[3] = turretNoseWidth / 2.0f;
          pointY[3] = 0.0f;
          pointZ[3] = turretFrontZ;
          pointX[4] = -turretNoseWidth / 2.0f;
          pointY[4] = 0.0f;
          pointZ[4] = turretFrontZ;
          pointX[5] = -turretWidth / 2.0f;
          pointY[5] = 0.0f;
          pointZ[5] = turretSideFrontZ;
          pointX[6] = -turretWidth / 2.0f;
          pointY[6] = 0.0f;
          pointZ[6] = -turretSideRearZ;
          pointX[7] = -0.2f;
          pointY[7] = 0.0f;
          pointZ[7] = -turretRearZ;
          pointX[8] = 0.1f;
          pointY[8] = -0.5f * turretHeight;
          pointZ[8] = -0.85f * turretRearZ;
          pointX[9] = 0.92f * turretWidth / 2.0f;
          pointY[9] = -turretHeight;
          pointZ[9] = -0.6f * turretSideRearZ;
          pointX[10] = 0.92f * turretWidth / 2.0f;
          pointY[10] = -turretHeight;
          pointZ[10] = 0.55f * turretSideFrontZ;
          pointX[11] = 0.9f * turretNoseWidth / 2.0f;
          pointY[11] = -0.7f * turretHeight;
          pointZ[11] = 0.9f * turretFrontZ;
          pointX[12] = -0.9f * turretNoseWidth / 2.0f;
          pointY[12] = -0.7f * turretHeight;
          pointZ[12] = 0.9f * turretFrontZ;
          pointX[13] = -0.92f * turretWidth / 2.0f;
          pointY[13] = -turretHeight;
          pointZ[13] = 0.55f * turretSideFrontZ;
          pointX[14] = -0.92f * turretWidth / 2.0f;
          pointY[14] = -turretHeight;
          pointZ[14] = -0.6f * turretSideRearZ;
          pointX[15] = -0.1f;
          pointY[15] = -0.5f * turretHeight;
          pointZ[15] = -0.85f * turretRearZ;
          pointX[16] = 0.0f;
          pointY[16] = -0.02f * turretHeight;
          pointZ[16] = 1.0f * turretFrontZ;
          pointX[17] = 1.0f;
          pointY[17] = -0.02f * turretHeight;
          pointZ[17] = 1.0f * turretFrontZ;
          pointX[18] = 0.0f;
          pointY[18] = -0.02f * turretHeight + 1.0f;
          pointZ[18] = 1.0f * turretFrontZ;
          pointX[19] = 0.0f;
          pointY[19] = -0.02f * turretHeight;
          pointZ[19] = 1.0f * turretFrontZ + 1.0f;
          pointCount = turretPointCount;
          for (int k = 0; k < pointCount; k++) {
            float rotatedX = pointZ[k] * turretSin + pointX[k] * turretCos + turretX;
            float rotatedY = pointY[k] + turretY;
            float rotatedZ = pointZ[k] * turretCos - pointX[k] * turretSin + turretZ;
            pointX[k] = rotatedX;
            pointY[k] = rotatedY;
            pointZ[k] = rotatedZ;
          }
          break;

        case 3: //ствол
        {
          pointX[0] = -barrelDiameter / 2.0f;
          pointY[0] = 0.0f;
          pointZ[0] = 0.0f;
          pointX[1] = -barrelDiameter / 4.0f;
          pointY[1] = 0.433f * barrelDiameter;
          pointZ[1] = 0.0f;
          pointX[2] = barrelDiameter / 4.0f;
          pointY[2] = 0.433f * barrelDiameter;
          pointZ[2] = 0.0f;
          pointX[3] = barrelDiameter / 2.0f;
          pointY[3] = 0.0f;
          pointZ[3] = 0.0f;
          pointX[4] = barrelDiameter / 4.0f;
          pointY[4] = -0.433f * barrelDiameter;
          pointZ[4] = 0.0f;
          pointX[5] = -barrelDiameter / 4.0f;
          pointY[5] = -0.433f * barrelDiameter;
          pointZ[5] = 0.0f;
          pointX[6] = -barrelDiameter / 2.0f;
          pointY[6] = 0.0f;
          pointZ[6] = barrelLength;
          pointX[7] = -barrelDiameter / 4.0f;
          pointY[7] = 0.433f * barrelDiameter;
          pointZ[7] = barrelLength;
          pointX[8] = barrelDiameter / 4.0f;
          pointY[8] = 0.433f * barrelDiameter;
          pointZ[8] = barrelLength;
          pointX[9] = barrelDiameter / 2.0f;
          pointY[9] = 0.0f;
          pointZ[9] = barrelLength;
          pointX[10] = barrelDiameter / 4.0f;
          pointY[10] = -0.433f * barrelDiameter;
          pointZ[10] = barrelLength;
          pointX[11] = -barrelDiameter / 4.0f;
          pointY[11] = -0.433f * barrelDiameter;
          pointZ[11] = barrelLength;
          pointX[12] = 0.0f;
          pointY[12] = 0.0f;
          pointZ[12] = 1.0f * barrelLength;
          //вспышка выстрела: вершина конуса выдвигается вперёд
          if ((elapsedTime - enemyAngle3[i] > 0.5f * timeStep2) & (elapsedTime - enemyAngle3[i] < 1.5f * timeStep2)) {
            pointZ[12] = 1.2f * barrelLength;
          } else if ((elapsedTime - enemyAngle3[i] > 1.5f * timeStep2) & (elapsedTime - enemyAngle3[i] < 2.5f * timeStep2)) {
            pointZ[12] = 1.5f * barrelLength;
          }
          pointCount = barrelPointCount;
          float barrelSin = (float) Math.sin(barrelElevation * degToRad);
          float barrelCos = (float) Math.cos(barrelElevation * degToRad);
          for (int k = 0; k < pointCount; k++) {
            float rotatedX = pointX[k] + barrelX;
            float rotatedY = pointY[k] * barrelCos - pointZ[k] * barrelSin + barrelY;
            float rotatedZ = pointZ[k] * barrelCos + pointY[k] * barrelSin + barrelZ;
            pointX[k] = rotatedX;
            pointY[k] = rotatedY;
            pointZ[k] = rotatedZ;
          }
          for (int k = 0; k < pointCount; k++) {
            float rotatedX = pointZ[k] * turretSin + pointX[k] * turretCos;
            float rotatedZ = pointZ[k] * turretCos - pointX[k] * turretSin;
            pointX[k] = rotatedX;
            pointZ[k] = rotatedZ;
          }
          break;
        }

        default:
          break;
      }

      //переводим точки в мировые координаты
      for (int k = 0; k < pointCount; k++) {
        float x = pointX[k];
        float y = pointY[k];
        float z = pointZ[k];
        pointX[k] = x * ax + y * bx + z * cx + enemyX2[i];
        pointY[k] = x * ay + y * by + z * cy + posY[i];
        pointZ[k] = x * az + y * bz + z * cz + posZ[i];
      }

      if ((part == 0) & (zKorrektnoeBulo | aimingKorrektnoeBulo)) {
        //порядок отрисовки частей: от дальней к ближней
        for (int k = 0; k < partCount; k++) {
          distToCamera2[k + 1] = (pointX[k] - cameraX) * (pointX[k] - cameraX)
                  + (pointY[k] - cameraY) * (pointY[k] - cameraY) + (pointZ[k] - cameraZ) * (pointZ[k] - cameraZ);
          sortedX[k + 1] = pointX[k];
          sortedY[k + 1] = pointY[k];
          sortedZ[k + 1] = pointZ[k];
        }
        if (distToCamera2[1] >= distToCamera2[2]) {
          order[1] = 1;
          if (distToCamera2[2] >= distToCamera2[3]) {
            order[2] = 2;
            order[3] = 3;
          } else {
            order[2] = 3;
            order[3] = 2;
          }
        } else {
          order[3] = 1;
          if (distToCamera2[2] >= distToCamera2[3]) {
            order[1] = 2;
            order[2] = 3;
          } else {
            order[1] = 3;
            order[2] = 2;
          }
        }
      } else if ((part != 0) & (zKorrektnoeBulo | aimingKorrektnoeBulo)) {
        //проекция на основной экран
        for (int k = 0; k < pointCount; k++) {
          float relX = (pointX[k] - viewX) * viewMatrix[0] + (pointY[k] - viewY) * viewMatrix[1]
                  + (pointZ[k] - viewZ) * viewMatrix[2];
          float relY = (pointX[k] - viewX) * viewMatrix[3] + (pointY[k] - viewY) * viewMatrix[4]
                  + (pointZ[k] - viewZ) * viewMatrix[5];
          float depth = Math.abs((pointX[k] - viewX) * viewMatrix[6] + (pointY[k] - viewY) * viewMatrix[7]
                  + (pointZ[k] - viewZ) * viewMatrix[8]) + 0.01f;
          float screenX = screenHeight / 2 * (relX / depth) / focalLength + centerX;
          float screenY = screenHeight / 2 * (relY / depth) / focalLength + centerY;
          point2d_x[k] = screenX;
          point2d_y[k] = screenY;
        }

        //грани: индексы вершин, в последнем столбце число вершин;
        //faces[maxFaces][maxFaceVerts] хранит число граней
        int maxFaces = 42;
        int maxFaceVerts = 8;
        float polyX[] = new float[maxFaceVerts + 1];
        float polyY[] = new float[maxFaceVerts + 1];
        int faces[][] = new int[maxFaces + 1][maxFaceVerts + 1];
        int faceColor[] = new int[maxFaces + 1];
        switch (order[part]) {
          case 1:
            faces[0][0] = 18;
            faces[0][1] = 19;
            faces[0][2] = 21;
            faces[0][3] = 23;
            faces[0][4] = 24;
            faces[0][5] = 25;
            faces[0][6] = 26;
            faces[0][7] = 27;
            faces[0][maxFaceVerts] = 8;
            faceColor[0] = 10;
            faces[1][0] = 17;
            faces[1][1] = 16;
            faces[1][2] = 15;
            faces[1][3] = 14;
            faces[1][4] = 13;
            faces[1][5] = 11;
            faces[1][6] = 9;
            faces[1][7] = 8;
            faces[1][maxFaceVerts] = 8;
            faceColor[1] = 10;
            faces[2][0] = 37;
            faces[2][1] = 16;
            faces[2][2] = 26;
            faces[2][3] = 39;
            faces[2][maxFaceVerts] = 4;
            faceColor[2] = 12;
            faces[3][0] = 8;
            faces[3][1] = 37;
            faces[3][2] = 39;
            faces[3][3] = 18;
            faces[3][maxFaceVerts] = 4;
            faceColor[3] = 11;
            faces[4][0] = 1;
            faces[4][1] = 0;
            faces[4][2] = 8;
            faces[4][3] = 9;
            faces[4][maxFaceVerts] = 4;
            faceColor[4] = 18;
            faces[5][0] = 2;
            faces[5][1] = 1;
            faces[5][2] = 9;
            faces[5][3] = 11;
            faces[5][maxFaceVerts] = 4;
            faceColor[5] = 10;
            faces[6][0] = 3;
            faces[6][1] = 2;
            faces[6][2] = 11;
            faces[6][3] = 13;
            faces[6][maxFaceVerts] = 4;
            faceColor[6] = 18;
            faces[7][0] = 36;
            faces[7][1] = 13;
            faces[7][2] = 23;
            faces[7][3] = 38;
            faces[7][maxFaceVerts] = 4;
            faceColor[7] = 11;
            faces[8][0] = 15;
            faces[8][1] = 36;
            faces[8][2] = 38;
            faces[8][3] = 25;
            faces[8][maxFaceVerts] = 4;
            faceColor[8] = 12;
            faces[9][0] = 0;
            faces[9][1] = 1;
            faces[9][2] = 2;
            faces[9][3] = 3;
            faces[9][4] = 4;
            faces[9][5] = 5;
            faces[9][6] = 6;
            faces[9][7] = 7;
            faces[9][maxFaceVerts] = 8;
            faceColor[9] = 12;
            faces[10][0] = 7;
            faces[10][1] = 6;
            faces[10][2] = 16;
            faces[10][3] = 17;
            faces[10][maxFaceVerts] = 4;
            faceColor[10] = 14;
            faces[11][0] = 10;
            faces[11][1] = 8;
            faces[11][2] = 18;
            faces[11][3] = 20;
            faces[11][maxFaceVerts] = 4;
            faceColor[11] = 10;
            faces[12][0] = 12;
            faces[12][1] = 10;
            faces[12][2] = 20;
            faces[12][3] = 22;
            faces[12][maxFaceVerts] = 4;
            faceColor[12] = 10;
            faces[13][0] = 13;
            faces[13][1] = 12;
            faces[13][2] = 22;
            faces[13][3] = 23;
            faces[13][maxFaceVerts] = 4;
            faceColor[13] = 10;
            faces[14][0] = 16;
            faces[14][1] = 15;
            faces[14][2] = 25;
            faces[14][3] = 26;
            faces[14][maxFaceVerts] = 4;
            faceColor[14] = 16;
            faces[15][0] = 5;
            faces[15][1] = 4;
            faces[15][2] = 14;
            faces[15][3] = 15;
            faces[15][maxFaceVerts] = 4;
            faceColor[15] = 14;
            faces[16][0] = 26;
            faces[16][1] = 25;
            faces[16][2] = 33;
            faces[16][3] = 34;
            faces[16][maxFaceVerts] = 4;
            faceColor[16] = 15;
            faces[17][0] = 27;
            faces[17][1] = 26;
            faces[17][2] = 34;
            faces[17][3] = 35;
            faces[17][maxFaceVerts] = 4;
            faceColor[17] = 14;
            faces[18][0] = 19;
            faces[18][1] = 18;
            faces[18][2] = 28;
            faces[18][3] = 29;
            faces[18][maxFaceVerts] = 4;
            faceColor[18] = 18;
            faces[19][0] = 21;
            faces[19][1] = 19;
            faces[19][2] = 29;
            faces[19][3] = 30;
            faces[19][maxFaceVerts] = 4;
            faceColor[19] = 10;
            faces[20][0] = 23;
            faces[20][1] = 21;
            faces[20][2] = 30;
            faces[20][3] = 31;
            faces[20][maxFaceVerts] = 4;
            faceColor[20] = 18;
            faces[21][0] = 25;
            faces[21][1] = 24;
            faces[21][2] = 32;
            faces[21][3] = 33;
            faces[21][maxFaceVerts] = 4;
            faceColor[21] = 14;
            faces[22][0] = 35;
            faces[22][1] = 34;
            faces[22][2] = 33;
            faces[22][3] = 32;
            faces[22][4] = 31;
            faces[22][5] = 30;
            faces[22][6] = 29;
            faces[22][7] = 28;
            faces[22][maxFaceVerts] = 8;
            faceColor[22] = 12;
            //катки
            faces[23][0] = 40;
            faces[23][1] = 41;
            faces[23][2] = 42;
            faces[23][3] = 43;
            faces[23][4] = 44;
            faces[23][5] = 45;
            faces[23][6] = 46;
            faces[23][7] = 47;
            faces[23][maxFaceVerts] = 8;
            faceColor[23] = 19;
            faces[24][0] = 48;
            faces[24][1] = 49;
            faces[24][2] = 50;
            faces[24][3] = 51;
            faces[24][4] = 52;
            faces[24][5] = 53;
            faces[24][6] = 54;
            faces[24][7] = 55;
            faces[24][maxFaceVerts] = 8;
            faceColor[24] = 19;
            faces[25][0] = 56;
            faces[25][1] = 57;
            faces[25][2] = 58;
            faces[25][3] = 59;
            faces[25][4] = 60;
            faces[25][5] = 61;
            faces[25][6] = 62;
            faces[25][7] = 63;
            faces[25][maxFaceVerts] = 8;
            faceColor[25] = 19;
            faces[26][0] = 64;
            faces[26][1] = 65;
            faces[26][2] = 66;
            faces[26][3] = 67;
            faces[26][4] = 68;
            faces[26][5] = 69;
            faces[26][6] = 70;
            faces[26][7] = 71;
            faces[26][maxFaceVerts] = 8;
            faceColor[26] = 19;
            faces[27][0] = 72;
            faces[27][1] = 73;
            faces[27][2] = 74;
            faces[27][3] = 75;
            faces[27][4] = 76;
            faces[27][5] = 77;
            faces[27][6] = 78;
            faces[27][7] = 79;
            faces[27][maxFaceVerts] = 8;
            faceColor[27] = 19;
            faces[28][0] = 80;
            faces[28][1] = 81;
            faces[28][2] = 82;
            faces[28][3] = 83;
            faces[28][4] = 84;
            faces[28][5] = 85;
            faces[28][6] = 86;
            faces[28][7] = 87;
            faces[28][maxFaceVerts] = 8;
            faceColor[28] = 19;
            faces[29][0] = 88;
            faces[29][1] = 89;
            faces[29][2] = 90;
            faces[29][3] = 91;
            faces[29][4] = 92;
            faces[29][5] = 93;
            faces[29][6] = 94;
            faces[29][7] = 95;
            faces[29][maxFaceVerts] = 8;
            faceColor[29] = 19;
            faces[30][0] = 96;
            faces[30][1] = 97;
            faces[30][2] = 98;
            faces[30][3] = 99;
            faces[30][4] = 100;
            faces[30][5] = 101;
            faces[30][6] = 102;
            faces[30][7] = 103;
            faces[30][maxFaceVerts] = 8;
            faceColor[30] = 19;
            faces[31][0] = 104;
            faces[31][1] = 105;
            faces[31][2] = 106;
            faces[31][3] = 107;
            faces[31][4] = 108;
            faces[31][5] = 109;
            faces[31][6] = 110;
            faces[31][7] = 111;
            faces[31][maxFaceVerts] = 8;
            faceColor[31] = 19;
            faces[32][0] = 112;
            faces[32][1] = 113;
            faces[32][2] = 114;
            faces[32][3] = 115;
            faces[32][4] = 116;
            faces[32][5] = 117;
            faces[32][6] = 118;
            faces[32][7] = 119;
            faces[32][maxFaceVerts] = 8;
            faceColor[32] = 19;
            faces[33][0] = 120;
            faces[33][1] = 121;
            faces[33][2] = 122;
            faces[33][3] = 123;
            faces[33][4] = 124;
            faces[33][5] = 125;
            faces[33][6] = 126;
            faces[33][7] = 127;
            faces[33][maxFaceVerts] = 8;
            faceColor[33] = 19;
            faces[34][0] = 128;
            faces[34][1] = 129;
            faces[34][2] = 130;
            faces[34][3] = 131;
            faces[34][4] = 132;
            faces[34][5] = 133;
            faces[34][6] = 134;
            faces[34][7] = 135;
            faces[34][maxFaceVerts] = 8;
            faceColor[34] = 19;
            faces[35][0] = 136;
            faces[35][1] = 137;
            faces[35][2] = 138;
            faces[35][3] = 139;
            faces[35][4] = 140;
            faces[35][5] = 141;
            faces[35][6] = 142;
            faces[35][7] = 143;
            faces[35][maxFaceVerts] = 8;
            faceColor[35] = 19;
            faces[36][0] = 144;
            faces[36][1] = 145;
            faces[36][2] = 146;
            faces[36][3] = 147;
            faces[36][4] = 148;
            faces[36][5] = 149;
            faces[36][6] = 150;
            faces[36][7] = 151;
            faces[36][maxFaceVerts] = 8;
            faceColor[36] = 19;
            faces[37][0] = 18;
            faces[37][1] = 27;
            faces[37][2] = 35;
            faces[37][3] = 28;
            faces[37][maxFaceVerts] = 4;
            faceColor[37] = 12;
            faces[38][0] = 0;
            faces[38][1] = 7;
            faces[38][2] = 17;
            faces[38][3] = 8;
            faces[38][maxFaceVerts] = 4;
            faceColor[38] = 12;
            faces[39][0] = 24;
            faces[39][1] = 23;
            faces[39][2] = 31;
            faces[39][3] = 32;
            faces[39][maxFaceVerts] = 4;
            faceColor[39] = 12;
            faces[40][0] = 4;
            faces[40][1] = 3;
            faces[40][2] = 13;
            faces[40][3] = 14;
            faces[40][maxFaceVerts] = 4;
            faceColor[40] = 12;
            faces[41][0] = 6;
            faces[41][1] = 5;
            faces[41][2] = 15;
            faces[41][3] = 16;
            faces[41][maxFaceVerts] = 4;
            faceColor[41] = 15;
            faces[maxFaces][maxFaceVerts] = 42;
            break;

          case 2:
            faces[0][0] = 0;
            faces[0][1] = 7;
            faces[0][2] = 6;
            faces[0][3] = 5;
            faces[0][4] = 4;
            faces[0][5] = 3;
            faces[0][6] = 2;
            faces[0][7] = 1;
            faces[0][maxFaceVerts] = 8;
            faceColor[0] = 18;
            faces[1][0] = 0;
            faces[1][1] = 9;
            faces[1][2] = 8;
            faces[1][maxFaceVerts] = 3;
            faceColor[1] = 14;
            faces[2][0] = 0;
            faces[2][1] = 1;
            faces[2][2] = 9;
            faces[2][maxFaceVerts] = 3;
            faceColor[2] = 14;
            faces[3][0] = 1;
            faces[3][1] = 2;
            faces[3][2] = 10;
            faces[3][3] = 9;
            faces[3][maxFaceVerts] = 4;
            faceColor[3] = 17;
            faces[4][0] = 10;
            faces[4][1] = 2;
            faces[4][2] = 11;
            faces[4][maxFaceVerts] = 3;
            faceColor[4] = 14;
            faces[5][0] = 2;
            faces[5][1] = 3;
            faces[5][2] = 11;
            faces[5][maxFaceVerts] = 3;
            faceColor[5] = 14;
            faces[6][0] = 11;
            faces[6][1] = 3;
            faces[6][2] = 4;
            faces[6][3] = 12;
            faces[6][maxFaceVerts] = 4;
            faceColor[6] = 13;
            faces[7][0] = 12;
            faces[7][1] = 4;
            faces[7][2] = 5;
            faces[7][maxFaceVerts] = 3;
            faceColor[7] = 14;
            faces[8][0] = 12;
            faces[8][1] = 5;
            faces[8][2] = 13;
            faces[8][maxFaceVerts] = 3;
            faceColor[8] = 14;
            faces[9][0] = 13;
            faces[9][1] = 5;
            faces[9][2] = 6;
            faces[9][3] = 14;
            faces[9][maxFaceVerts] = 4;
            faceColor[9] = 17;
            faces[10][0] = 14;
            faces[10][1] = 6;
            faces[10][2] = 7;
            faces[10][maxFaceVerts] = 3;
            faceColor[10] = 14;
            faces[11][0] = 14;
            faces[11][1] = 7;
            faces[11][2] = 15;
            faces[11][maxFaceVerts] = 3;
            faceColor[11] = 14;
            faces[12][0] = 14;
            faces[12][1] = 15;
            faces[12][2] = 8;
            faces[12][3] = 9;
            faces[12][maxFaceVerts] = 4;
            faceColor[12] = 15;
            faces[13][0] = 14;
            faces[13][1] = 9;
            faces[13][2] = 10;
            faces[13][3] = 13;
            faces[13][maxFaceVerts] = 4;
            faceColor[13] = 15;
            faces[14][0] = 13;
            faces[14][1] = 10;
            faces[14][2] = 11;
            faces[14][3] = 12;
            faces[14][maxFaceVerts] = 4;
            faceColor[14] = 15;
            faces[15][0] = 7;
            faces[15][1] = 0;
            faces[15][2] = 8;
            faces[15][3] = 15;
            faces[15][maxFaceVerts] = 4;
            faceColor[15] = 13;
            faces[maxFaces][maxFaceVerts] = 16;
            break;

          case 3:
            faces[1][0] = 0;
            faces[1][1] = 5;
            faces[1][2] = 11;
            faces[1][3] = 6;
            faces[1][maxFaceVerts] = 4;
            faceColor[1] = 17;
            faces[2][0] = 1;
            faces[2][1] = 0;
            faces[2][2] = 6;
            faces[2][3] = 7;
            faces[2][maxFaceVerts] = 4;
            faceColor[2] = 12;
            faces[3][0] = 2;
            faces[3][1] = 1;
            faces[3][2] = 7;
            faces[3][3] = 8;
            faces[3][maxFaceVerts] = 4;
            faceColor[3] = 10;
            faces[4][0] = 3;
            faces[4][1] = 2;
            faces[4][2] = 8;
            faces[4][3] = 9;
            faces[4][maxFaceVerts] = 4;
            faceColor[4] = 12;
            faces[5][0] = 4;
            faces[5][1] = 3;
            faces[5][2] = 9;
            faces[5][3] = 10;
            faces[5][maxFaceVerts] = 4;
            faceColor[5] = 17;
            faces[6][0] = 5;
            faces[6][1] = 4;
            faces[6][2] = 10;
            faces[6][3] = 11;
            faces[6][maxFaceVerts] = 4;
            faceColor[6] = 15;
            faces[0][0] = 6;
            faces[0][1] = 11;
            faces[0][2] = 10;
            faces[0][3] = 9;
            faces[0][4] = 8;
            faces[0][5] = 7;
            faces[0][maxFaceVerts] = 6;
            faceColor[0] = 10;
            faces[7][0] = 12;
            faces[7][1] = 11;
            faces[7][2] = 10;
            faces[7][maxFaceVerts] = 3;
            faceColor[7] = 10;
            faces[8][0] = 12;
            faces[8][1] = 10;
            faces[8][2] = 9;
            faces[8][maxFaceVerts] = 3;
            faceColor[8] = 10;
            faces[9][0] = 12;
            faces[9][1] = 9;
            faces[9][2] = 8;
            faces[9][maxFaceVerts] = 3;
            faceColor[9] = 10;
            faces[10][0] = 12;
            faces[10][1] = 8;
            faces[10][2] = 7;
            faces[10][maxFaceVerts] = 3;
            faceColor[10] = 10;
            faces[11][0] = 12;
            faces[11][1] = 7;
            faces[11][2] = 6;
            faces[11][maxFaceVerts] = 3;
            faceColor[11] = 10;
            faces[12][0] = 12;
            faces[12][1] = 6;
            faces[12][2] = 11;
            faces[12][maxFaceVerts] = 3;
            faceColor[12] = 10;
            //вспышка выстрела
            if ((elapsedTime - enemyAngle3[i] > 0.5f * timeStep2) & (elapsedTime - enemyAngle3[i] < 2.5f * timeStep2)) {
              faceColor[7] = 6;
              faceColor[8] = 6;
              faceColor[9] = 6;
              faceColor[10] = 6;
              faceColor[11] = 6;
              faceColor[12] = 6;
            }
            faces[maxFaces][maxFaceVerts] = 13;
            break;

          default:
            break;
        }

        float faceX[] = new float[maxFaceVerts];
        float faceY[] = new float[maxFaceVerts];
        float faceZ[] = new float[maxFaceVerts];
        for (int k = 0; k < maxFaceVerts; k++) {
          faceX[k] = 0.0f;
          faceY[k] = 0.0f;
          faceZ[k] = 0.0f;
        }
        int faceStart = 0;
        int drawMode = 0;
        int faceEnd = 0;
        int coordCount = maxFaceVerts * 2;
        for (int face = 0; face < faces[maxFaces][maxFaceVerts]; face++) {
          float e1x = pointX[faces[face][1]] - pointX[faces[face][0]];
          float e1y = pointY[faces[face][1]] - pointY[faces[face][0]];
          float e1z = pointZ[faces[face][1]] - pointZ[faces[face][0]];
          float e2x = pointX[faces[face][2]] - pointX[faces[face][0]];
          float e2y = pointY[faces[face][2]] - pointY[faces[face][0]];
          float e2z = pointZ[faces[face][2]] - pointZ[faces[face][0]];
          float normalX = e1y * e2z - e1z * e2y;
          float normalY = e1z * e2x - e1x * e2z;
          float normalZ = e1x * e2y - e1y * e2x;
          int vertexCount = faces[face][maxFaceVerts];
          for (int n = 0; n < vertexCount; n++) {
            faceX[n] = pointX[faces[face][n]];
            faceY[n] = pointY[faces[face][n]];
            faceZ[n] = pointZ[faces[face][n]];
          }
          //окно прицела; катки (грани 23..39 корпуса) рисуются только вблизи
          if ((normalX * (pointX[faces[face][0]] - cameraX) + normalY * (pointY[faces[face][0]] - cameraY)
                  + normalZ * (pointZ[faces[face][0]] - cameraZ) <= 0.0f) & aimingKorrektnoeBulo) {
            if (sightDepth < 2500.0f) {
              drawMode = 1;
              clipAndFillPolygon(faceX, faceY, faceZ, vertexCount, drawMode, faceColor[face] + 100);
            } else if ((face < 23) | (face > 39) | (order[part] != 1)) {
              drawMode = 1;
              clipAndFillPolygon(faceX, faceY, faceZ, vertexCount, drawMode, faceColor[face] + 100);
            }
          }
          //основной экран
          float viewFacing = normalX * (pointX[faces[face][0]] - viewX) + normalY * (pointY[faces[face][0]] - viewY)
                  + normalZ * (pointZ[faces[face][0]] - viewZ);
          if ((viewFacing <= 0.0f) & zKorrektnoeBulo) {
            if (viewDistance < 500.0f) {
              drawMode = 0;
              clipAndFillPolygon(faceX, faceY, faceZ, vertexCount, drawMode, faceColor[face]);
            } else if ((face < 23) | (face > 39) | (order[part] != 1)) {
              drawMode = 0;
              clipAndFillPolygon(faceX, faceY, faceZ, vertexCount, drawMode, faceColor[face]);
            }
          }
          //детали гусениц вблизи
          if ((viewFacing <= 0.0f) & zKorrektnoeBulo & (viewDistance < 400.0f)) {
            float closestFront_x = 0.0f;
            float closestFront_y = 0.0f;
            float furthestFront_x = 0.0f;
            float furthestFront_y = 0.0f;
            int clipLimitY = screenHeight - borderWidth * 2 * clipHalfHeight;
            float fillX = 0.0f;
            float fillY = 0.0f;
            float fillWidth = 0.0f;
            float fillHeight = 0.0f;
            int textureX = 0;
            int textureY = 0;
            if ((order[part] == 1) & (face == 4)) {
              offscreen.setColor(color10);
              int trackPhase = (int) (elapsedTime * Math.abs(enemyOffsets[i]) / maxSpeed2 / timeStep2);
              if (trackPhase % 4 == 3) {
                drawClippedLine((2.0f * point2d_x[0] + point2d_x[1]) / 3.0f, (2.0f * point2d_y[0] + point2d_y[1]) / 3.0f,
                        (2.0f * point2d_x[8] + point2d_x[9]) / 3.0f, (2.0f * point2d_y[8] + point2d_y[9]) / 3.0f, clipLimitY, color10);
              }
              if (trackPhase % 7 == 5) {
                drawClippedLine((point2d_x[0] + 2.0f * point2d_x[1]) / 3.0f, (point2d_y[0] + 2.0f * point2d_y[1]) / 3.0f,
                        (point2d_x[8] + 2.0f * point2d_x[9]) / 3.0f, (point2d_y[8] + 2.0f * point2d_y[9]) / 3.0f, clipLimitY, color10);
              }
            }
            if ((order[part] == 1) & (face == 6)) {
              offscreen.setColor(color10);
              int trackPhase = (int) (elapsedTime * Math.abs(enemyOffsets[i]) / maxSpeed2 / timeStep2);
              if (trackPhase % 4 == 3) {
                drawClippedLine((2.0f * point2d_x[2] + point2d_x[3]) / 3.0f, (2.0f * point2d_y[2] + point2d_y[3]) / 3.0f,
                        (2.0f * point2d_x[11] + point2d_x[13]) / 3.0f, (2.0f * point2d_y[11] + point2d_y[13]) / 3.0f, clipLimitY,
                        color10);
              }
              if (trackPhase % 7 == 5) {
                drawClippedLine((point2d_x[2] + 2.0f * point2d_x[3]) / 3.0f, (point2d_y[2] + 2.0f * point2d_y[3]) / 3.0f,
                        (point2d_x[11] + 2.0f * point2d_x[13]) / 3.0f, (point2d_y[11] + 2.0f * point2d_y[13]) / 3.0f, clipLimitY,
                        color10);
              }
            }
            if ((order[part] == 1) & (face == 18)) {
              offscreen.setColor(color10);
              int trackPhase = (int) (elapsedTime * Math.abs(enemyOffsets[i]) / maxSpeed2 / timeStep2);
              if (trackPhase % 4 == 3) {
                drawClippedLine((2.0f * point2d_x[18] + point2d_x[19]) / 3.0f, (2.0f * point2d_y[18] + point2d_y[19]) / 3.0f,
                        (2.0f * point2d_x[28] + point2d_x[29]) / 3.0f, (2.0f * point2d_y[28] + point2d_y[29]) / 3.0f, clipLimitY,
                        color10);
              }
              if (trackPhase % 7 == 5) {
                drawClippedLine((point2d_x[18] + 2.0f * point2d_x[19]) / 3.0f, (point2d_y[18] + 2.0f * point2d_y[19]) / 3.0f,
                        (point2d_x[28] + 2.0f * point2d_x[29]) / 3.0f, (point2d_y[28] + 2.0f * point2d_y[29]) / 3.0f, clipLimitY,
                        color10);
              }
            }
            if ((order[part] == 1) & (face == 20)) {
              offscreen.setColor(color10);
              int trackPhase = (int) (elapsedTime * Math.abs(enemyOffsets[i]) / maxSpeed2 / timeStep2);
              if (trackPhase % 4 == 3) {
                drawClippedLine((2.0f * point2d_x[21] + point2d_x[23]) / 3.0f, (2.0f * point2d_y[21] + point2d_y[23]) / 3.0f,
                        (2.0f * point2d_x[30] + point2d_x[31]) / 3.0f, (2.0f * point2d_y[30] + point2d_y[31]) / 3.0f, clipLimitY,
                        color10);
              }
              if (trackPhase % 7 == 5) {
                drawClippedLine((point2d_x[21] + 2.0f * point2d_x[23]) / 3.0f, (point2d_y[21] + 2.0f * point2d_y[23]) / 3.0f,
                        (point2d_x[30] + 2.0f * point2d_x[31]) / 3.0f, (point2d_y[30] + 2.0f * point2d_y[31]) / 3.0f, clipLimitY,
                        color10);
              }
            }
            //правая гусеница
            if ((order[part] == 1) & (face == 29)) {
              drawClippedLine(point2d_x[0], point2d_y[0], point2d_x[1], point2d_y[1], clipLimitY, color17);
              drawClippedLine(point2d_x[1], point2d_y[1], point2d_x[2], point2d_y[2], clipLimitY, color17);
              drawClippedLine(point2d_x[2], point2d_y[2], point2d_x[3], point2d_y[3], clipLimitY, color17);
              drawClippedLine(point2d_x[3], point2d_y[3], point2d_x[93], point2d_y[93], clipLimitY, color17);
              drawClippedLine(point2d_x[93], point2d_y[93], point2d_x[94], point2d_y[94], clipLimitY, color17);
              drawClippedLine(point2d_x[94], point2d_y[94], point2d_x[95], point2d_y[95], clipLimitY, color17);
              drawClippedLine(point2d_x[95], point2d_y[95], point2d_x[88], point2d_y[88], clipLimitY, color17);
              drawClippedLine(point2d_x[88], point2d_y[88], point2d_x[80], point2d_y[80], clipLimitY, color17);
              drawClippedLine(point2d_x[80], point2d_y[80], point2d_x[81], point2d_y[81], clipLimitY, color17);
              drawClippedLine(point2d_x[81], point2d_y[81], point2d_x[82], point2d_y[82], clipLimitY, color17);
              drawClippedLine(point2d_x[82], point2d_y[82], point2d_x[83], point2d_y[83], clipLimitY, color17);
              drawClippedLine(point2d_x[83], point2d_y[83], point2d_x[0], point2d_y[0], clipLimitY, color17);
              //фаза вращения катков
              int trackPhase = 0;
              float trackSpeed = enemyOffsets[i] + 0.2f * enemyState[i] * maxSpeed2;
              if (trackSpeed >= 0.5f * maxSpeed2) {
                trackPhase = 3 - frameCount % 4;
              } else if ((trackSpeed >= 0.0f) & (trackSpeed < 0.5f * maxSpeed2)) {
                trackPhase = 3 - (int) (elapsedTime * trackSpeed / maxSpeed2 / timeStep2) % 4;
              } else if (trackSpeed < 0.0f) {
                trackPhase = (int) (elapsedTime * Math.abs(trackSpeed) / maxSpeed2 / timeStep2) % 4;
              }
              if (trackPhase == 3) {
                drawClippedLine(point2d_x[40], point2d_y[40], point2d_x[44], point2d_y[44], clipLimitY, color17);
                drawClippedLine(point2d_x[42], point2d_y[42], point2d_x[46], point2d_y[46], clipLimitY, color17);
                drawClippedLine(point2d_x[48], point2d_y[48], point2d_x[52], point2d_y[52], clipLimitY, color17);
                drawClippedLine(point2d_x[50], point2d_y[50], point2d_x[54], point2d_y[54], clipLimitY, color17);
                drawClippedLine(point2d_x[56], point2d_y[56], point2d_x[60], point2d_y[60], clipLimitY, color17);
                drawClippedLine(point2d_x[58], point2d_y[58], point2d_x[62], point2d_y[62], clipLimitY, color17);
                drawClippedLine(point2d_x[64], point2d_y[64], point2d_x[68], point2d_y[68], clipLimitY, color17);
                drawClippedLine(point2d_x[66], point2d_y[66], point2d_x[70], point2d_y[70], clipLimitY, color17);
                drawClippedLine(point2d_x[72], point2d_y[72], point2d_x[76], point2d_y[76], clipLimitY, color17);
                drawClippedLine(point2d_x[74], point2d_y[74], point2d_x[78], point2d_y[78], clipLimitY, color17);
                drawClippedLine(point2d_x[80], point2d_y[80], point2d_x[84], point2d_y[84], clipLimitY, color17);
                drawClippedLine(point2d_x[82], point2d_y[82], point2d_x[86], point2d_y[86], clipLimitY, color17);
                drawClippedLine(point2d_x[88], point2d_y[88], point2d_x[92], point2d_y[92], clipLimitY, color17);
                drawClippedLine(point2d_x[90], point2d_y[90], point2d_x[94], point2d_y[94], clipLimitY, color17);
              } else if (trackPhase == 2) {
                drawClippedLine((point2d_x[40] + point2d_x[41]) / 2.0f, (point2d_y[40] + point2d_y[41]) / 2.0f, (point2d_x[44] + point2d_x[45]) / 2.0f,
                        (point2d_y[44] + point2d_y[45]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[42] + point2d_x[43]) / 2.0f, (point2d_y[42] + point2d_y[43]) / 2.0f, (point2d_x[46] + point2d_x[47]) / 2.0f,
                        (point2d_y[46] + point2d_y[47]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[48] + point2d_x[49]) / 2.0f, (point2d_y[48] + point2d_y[49]) / 2.0f, (point2d_x[52] + point2d_x[53]) / 2.0f,
                        (point2d_y[52] + point2d_y[53]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[50] + point2d_x[51]) / 2.0f, (point2d_y[50] + point2d_y[51]) / 2.0f, (point2d_x[54] + point2d_x[55]) / 2.0f,
                        (point2d_y[54] + point2d_y[55]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[56] + point2d_x[57]) / 2.0f, (point2d_y[56] + point2d_y[57]) / 2.0f, (point2d_x[60] + point2d_x[61]) / 2.0f,
                        (point2d_y[60] + point2d_y[61]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[58] + point2d_x[59]) / 2.0f, (point2d_y[58] + point2d_y[59]) / 2.0f, (point2d_x[62] + point2d_x[63]) / 2.0f,
                        (point2d_y[62] + point2d_y[63]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[64] + point2d_x[65]) / 2.0f, (point2d_y[64] + point2d_y[65]) / 2.0f, (point2d_x[68] + point2d_x[69]) / 2.0f,
                        (point2d_y[68] + point2d_y[69]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[66] + point2d_x[67]) / 2.0f, (point2d_y[66] + point2d_y[67]) / 2.0f, (point2d_x[70] + point2d_x[71]) / 2.0f,
                        (point2d_y[70] + point2d_y[71]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[72] + point2d_x[73]) / 2.0f, (point2d_y[72] + point2d_y[73]) / 2.0f, (point2d_x[76] + point2d_x[77]) / 2.0f,
                        (point2d_y[76] + point2d_y[77]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[74] + point2d_x[75]) / 2.0f, (point2d_y[74] + point2d_y[75]) / 2.0f, (point2d_x[78] + point2d_x[79]) / 2.0f,
                        (point2d_y[78] + point2d_y[79]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[80] + point2d_x[81]) / 2.0f, (point2d_y[80] + point2d_y[81]) / 2.0f, (point2d_x[84] + point2d_x[85]) / 2.0f,
                        (point2d_y[84] + point2d_y[85]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[82] + point2d_x[83]) / 2.0f, (point2d_y[82] + point2d_y[83]) / 2.0f, (point2d_x[86] + point2d_x[87]) / 2.0f,
                        (point2d_y[86] + point2d_y[87]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[88] + point2d_x[89]) / 2.0f, (point2d_y[88] + point2d_y[89]) / 2.0f, (point2d_x[92] + point2d_x[93]) / 2.0f,
                        (point2d_y[92] + point2d_y[93]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[90] + point2d_x[91]) / 2.0f, (point2d_y[90] + point2d_y[91]) / 2.0f, (point2d_x[94] + point2d_x[95]) / 2.0f,
                        (point2d_y[94] + point2d_y[95]) / 2.0f, clipLimitY, color17);
              } else if (trackPhase == 1) {
                drawClippedLine(point2d_x[41], point2d_y[41], point2d_x[45], point2d_y[45], clipLimitY, color17);
                drawClippedLine(point2d_x[43], point2d_y[43], point2d_x[47], point2d_y[47], clipLimitY, color17);
                drawClippedLine(point2d_x[49], point2d_y[49], point2d_x[53], point2d_y[53], clipLimitY, color17);
                drawClippedLine(point2d_x[51], point2d_y[51], point2d_x[55], point2d_y[55], clipLimitY, color17);
                drawClippedLine(point2d_x[57], point2d_y[57], point2d_x[61], point2d_y[61], clipLimitY, color17);
                drawClippedLine(point2d_x[59], point2d_y[59], point2d_x[63], point2d_y[63], clipLimitY, color17);
                drawClippedLine(point2d_x[65], point2d_y[65], point2d_x[69], point2d_y[69], clipLimitY, color17);
                drawClippedLine(point2d_x[67], point2d_y[67], point2d_x[71], point2d_y[71], clipLimitY, color17);
                drawClippedLine(point2d_x[73], point2d_y[73], point2d_x[77], point2d_y[77], clipLimitY, color17);
                drawClippedLine(point2d_x[75], point2d_y[75], point2d_x[79], point2d_y[79], clipLimitY, color17);
                drawClippedLine(point2d_x[81], point2d_y[81], point2d_x[85], point2d_y[85], clipLimitY, color17);
                drawClippedLine(point2d_x[83], point2d_y[83], point2d_x[87], point2d_y[87], clipLimitY, color17);
                drawClippedLine(point2d_x[89], point2d_y[89], point2d_x[93], point2d_y[93], clipLimitY, color17);
                drawClippedLine(point2d_x[91], point2d_y[91], point2d_x[95], point2d_y[95], clipLimitY, color17);
              } else if (trackPhase == 0) {
                drawClippedLine((point2d_x[41] + point2d_x[42]) / 2.0f, (point2d_y[41] + point2d_y[42]) / 2.0f, (point2d_x[45] + point2d_x[46]) / 2.0f,
                        (point2d_y[45] + point2d_y[46]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[43] + point2d_x[44]) / 2.0f, (point2d_y[43] + point2d_y[44]) / 2.0f, (point2d_x[47] + point2d_x[40]) / 2.0f,
                        (point2d_y[47] + point2d_y[40]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[49] + point2d_x[50]) / 2.0f, (point2d_y[49] + point2d_y[50]) / 2.0f, (point2d_x[53] + point2d_x[54]) / 2.0f,
                        (point2d_y[53] + point2d_y[54]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[51] + point2d_x[52]) / 2.0f, (point2d_y[51] + point2d_y[52]) / 2.0f, (point2d_x[55] + point2d_x[48]) / 2.0f,
                        (point2d_y[55] + point2d_y[48]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[57] + point2d_x[58]) / 2.0f, (point2d_y[57] + point2d_y[58]) / 2.0f, (point2d_x[61] + point2d_x[62]) / 2.0f,
                        (point2d_y[61] + point2d_y[62]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[59] + point2d_x[60]) / 2.0f, (point2d_y[59] + point2d_y[60]) / 2.0f, (point2d_x[63] + point2d_x[56]) / 2.0f,
                        (point2d_y[63] + point2d_y[56]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[65] + point2d_x[66]) / 2.0f, (point2d_y[65] + point2d_y[66]) / 2.0f, (point2d_x[69] + point2d_x[70]) / 2.0f,
                        (point2d_y[69] + point2d_y[70]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[67] + point2d_x[68]) / 2.0f, (point2d_y[67] + point2d_y[68]) / 2.0f, (point2d_x[71] + point2d_x[64]) / 2.0f,
                        (point2d_y[71] + point2d_y[64]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[73] + point2d_x[74]) / 2.0f, (point2d_y[73] + point2d_y[74]) / 2.0f, (point2d_x[77] + point2d_x[78]) / 2.0f,
                        (point2d_y[77] + point2d_y[78]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[75] + point2d_x[76]) / 2.0f, (point2d_y[75] + point2d_y[76]) / 2.0f, (point2d_x[79] + point2d_x[72]) / 2.0f,
                        (point2d_y[79] + point2d_y[72]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[81] + point2d_x[82]) / 2.0f, (point2d_y[81] + point2d_y[82]) / 2.0f, (point2d_x[85] + point2d_x[86]) / 2.0f,
                        (point2d_y[85] + point2d_y[86]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[83] + point2d_x[84]) / 2.0f, (point2d_y[83] + point2d_y[84]) / 2.0f, (point2d_x[87] + point2d_x[80]) / 2.0f,
                        (point2d_y[87] + point2d_y[80]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[89] + point2d_x[90]) / 2.0f, (point2d_y[89] + point2d_y[90]) / 2.0f, (point2d_x[93] + point2d_x[94]) / 2.0f,
                        (point2d_y[93] + point2d_y[94]) / 2.0f, clipLimitY, color17);
                drawClippedLine((point2d_x[91] + point2d_x[92]) / 2.0f, (point2d_y[91] + point2d_y[92]) / 2.0f, (point2d_x[95] + point2d_x[88]) / 2.0f,
                        (point2d_y[95] + point2d_y[88]) / 2.0f, clipLimitY, color17);
              }
              //нижняя часть гусеницы
              offscreen.setColor(color16);
              polyX[0] = point2d_x[7] * 0.5f + point2d_x[0] * 0.5f;
              polyY[0] = point2d_y[7] * 0.5f + point2d_y[0] * 0.5f;
              polyX[1] = point2d_x[6] * 0.645f + point2d_x[1] * 0.355f;
              polyY[1] = point2d_y[6] * 0.645f + point2d_y[1] * 0.355f;
              polyX[2] = point2d_x[5] * 0.645f + point2d_x[2] * 0.355f;
              polyY[2] = point2d_y[5] * 0.645f + point2d_y[2] * 0.355f;
              polyX[3] = point2d_x[4] * 0.5f + point2d_x[3] * 0.5f;
              polyY[3] = point2d_y[4] * 0.5f + point2d_y[3] * 0.5f;
              polyX[4] = point2d_x[4];
              polyY[4] = point2d_y[4];
              polyX[5] = point2d_x[5];
              polyY[5] = point2d_y[5];
              polyX[6] = point2d_x[6];
              polyY[6] = point2d_y[6];
              polyX[7] = point2d_x[7];
              polyY[7] = point2d_y[7];
              fillScreenPolygon(polyX, polyY, 8, drawMode, 16);
            }
            //левая гусеница
            if ((order[part] == 1) & (face == 36)) {
              offscreen.setColor(color17);
              drawClippedLine(point2d_x[28], point2d_y[28], point2d_x[29], point2d_y[29], clipLimitY, color17);
              drawClippedLine(point2d_x[29], point2d_y[29], point2d_x[30], point2d_y[30], clipLimitY, color17);
              drawClippedLine(point2d_x[30], point2d_y[30], point2d_x[31], point2d_y[31], clipLimitY, color17);
              drawClippedLine(point2d_x[31], point2d_y[31], point2d_x[149], point2d_y[149], clipLimitY, color17);
              drawClippedLine(point2d_x[149], point2d_y[149], point2d_x[150], point2d_y[150], clipLimitY, color17);
              drawClippedLine(point2d_x[150], point2d_y[150], point2d_x[151], point2d_y[151], clipLimitY, color17);
              drawClippedLine(point2d_x[151], point2d_y[151], point2d_x[144], point2d_y[144], clipLimitY, color17);
              drawClippedLine(point2d_x[144], point2d_y[144], point2d_x[136], point2d_y[136], clipLimitY, color17);
              drawClippedLine(point2d_x[136], point2d_y[136], point2d_x[137], point2d_y[137], clipLimitY, color17);
              drawClippedLine(point2d_x[137], point2d_y[137], point2d_x[138], point2d_y[138], clipLimitY, color17);
              drawClippedLine(point2d_x[138], point2d_y[138], point2d_x[139], point2d_y[139], clipLimitY, color17);
              drawClippedLine(point2d_x[139], point2d_y[139], point2d_x[28], point2d_y[28], clipLimitY, color17);
              int trackPhase = 0;
              float trackSpeed = enemyOffsets[i] - 0.2f * enemyState[i] * maxSpeed2;
              if (trackSpeed >= 0.5f * maxSpeed2) {
                trackPhase = 3 - frameCount % 4;
              } else if ((trackSpeed >= 0.0f) & (trackSpeed < 0.5f * maxSpeed2)) {
                trackPhase = 3 - (int) (elapsedTime * trackSpeed / maxSpeed2 / timeStep2) % 4;
              } else if (trackSpeed < 0.0f) {
                trackPhase = (int) (elapsedTime * Math.abs(trackSpeed) / maxSpeed2 / timeStep2) % 4;
              }
              if (trackPhase == 0) {
                drawClippedLine(point2d_x[96], point2d_y[96], point2d_x[100], point2d_y[100], clipLimitY, color17);
                drawClippedLine(point2d_x[98], point2d_y[98], point2d_x[102], point2d_y[102], clipLimitY, color17);
                drawClippedLine(point2d_x[104], point2d_y[104], point2d_x[108], point2d_y[108], clipLimitY, color17);
                drawClippedLine(point2d_x[106], point2d_y[106], point2d_x[110], point2d_y[110], clipLimitY, color17);
                drawClippedLine(point2d_x[112], point2d_y[112], point2d_x[116], point2d_y[116], clipLimitY, color17);
                drawClippedLine(point2d_x[114], point2d_y[114], point2d_x[118], point2d_y[118], clipLimitY, color17);
                drawClippedLine(point2d_x[120], point2d_y[120], point2d_x[124], point2d_y[124], clipLimitY, color17);
                drawClippedLine(point2d_x[122], point2d_y[122], point2d_x[126], point2d_y[126], clipLimitY, color17);
                drawClippedLine(point2d_x[128], point2d_y[128], point2d_x[132], point2d_y[132], clipLimitY, color17);
                drawClippedLine(point2d_x[130], point2d_y[130], point2d_x[134], point2d_y[134], clipLimitY, color17);
                drawClippedLine(point2d_x[136], point2d_y[136], point2d_x[140], point2d_y[140], clipLimitY, color17);
                drawClippedLine(point2d_x[138], point2d_y[138], point2d_x[142], point2d_y[142], clipLimitY, color17);
                drawClippedLine(point2d_x[144], point2d_y[144], point2d_x[148], point2d_y[148], clipLimitY, color17);
                drawClippedLine(point2d_x[146], point2d_y[146], point2d_x[150], point2d_y[150], clipLimitY, color17);
              } else if (trackPhase == 1) {
                drawClippedLine((int) ((point2d_x[96] + point2d_x[97]) / 2.0f), (int) ((point2d_y[96] + point2d_y[97]) / 2.0f),
                        (int) ((point2d_x[100] + point2d_x[101]) / 2.0f), (int) ((point2d_y[100] + point2d_y[101]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[98] + point2d_x[99]) / 2.0f), (int) ((point2d_y[98] + point2d_y[99]) / 2.0f),
                        (int) ((point2d_x[102] + point2d_x[103]) / 2.0f), (int) ((point2d_y[102] + point2d_y[103]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[104] + point2d_x[105]) / 2.0f), (int) ((point2d_y[104] + point2d_y[105]) / 2.0f),
                        (int) ((point2d_x[108] + point2d_x[109]) / 2.0f), (int) ((point2d_y[108] + point2d_y[109]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[106] + point2d_x[107]) / 2.0f), (int) ((point2d_y[106] + point2d_y[107]) / 2.0f),
                        (int) ((point2d_x[110] + point2d_x[111]) / 2.0f), (int) ((point2d_y[110] + point2d_y[111]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[112] + point2d_x[113]) / 2.0f), (int) ((point2d_y[112] + point2d_y[113]) / 2.0f),
                        (int) ((point2d_x[116] + point2d_x[117]) / 2.0f), (int) ((point2d_y[116] + point2d_y[117]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[114] + point2d_x[115]) / 2.0f), (int) ((point2d_y[114] + point2d_y[115]) / 2.0f),
                        (int) ((point2d_x[118] + point2d_x[119]) / 2.0f), (int) ((point2d_y[118] + point2d_y[119]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[120] + point2d_x[121]) / 2.0f), (int) ((point2d_y[120] + point2d_y[121]) / 2.0f),
                        (int) ((point2d_x[124] + point2d_x[125]) / 2.0f), (int) ((point2d_y[124] + point2d_y[125]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[122] + point2d_x[123]) / 2.0f), (int) ((point2d_y[122] + point2d_y[123]) / 2.0f),
                        (int) ((point2d_x[126] + point2d_x[127]) / 2.0f), (int) ((point2d_y[126] + point2d_y[127]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[128] + point2d_x[129]) / 2.0f), (int) ((point2d_y[128] + point2d_y[129]) / 2.0f),
                        (int) ((point2d_x[132] + point2d_x[133]) / 2.0f), (int) ((point2d_y[132] + point2d_y[133]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[130] + point2d_x[131]) / 2.0f), (int) ((point2d_y[130] + point2d_y[131]) / 2.0f),
                        (int) ((point2d_x[134] + point2d_x[135]) / 2.0f), (int) ((point2d_y[134] + point2d_y[135]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[136] + point2d_x[137]) / 2.0f), (int) ((point2d_y[136] + point2d_y[137]) / 2.0f),
                        (int) ((point2d_x[140] + point2d_x[141]) / 2.0f), (int) ((point2d_y[140] + point2d_y[141]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[138] + point2d_x[139]) / 2.0f), (int) ((point2d_y[138] + point2d_y[139]) / 2.0f),
                        (int) ((point2d_x[142] + point2d_x[143]) / 2.0f), (int) ((point2d_y[142] + point2d_y[143]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[144] + point2d_x[145]) / 2.0f), (int) ((point2d_y[144] + point2d_y[145]) / 2.0f),
                        (int) ((point2d_x[148] + point2d_x[149]) / 2.0f), (int) ((point2d_y[148] + point2d_y[149]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[146] + point2d_x[147]) / 2.0f), (int) ((point2d_y[146] + point2d_y[147]) / 2.0f),
                        (int) ((point2d_x[150] + point2d_x[151]) / 2.0f), (int) ((point2d_y[150] + point2d_y[151]) / 2.0f), clipLimitY,
                        color17);
              } else if (trackPhase == 2) {
                drawClippedLine(point2d_x[97], point2d_y[97], point2d_x[101], point2d_y[101], clipLimitY, color17);
                drawClippedLine(point2d_x[99], point2d_y[99], point2d_x[103], point2d_y[103], clipLimitY, color17);
                drawClippedLine(point2d_x[105], point2d_y[105], point2d_x[109], point2d_y[109], clipLimitY, color17);
                drawClippedLine(point2d_x[107], point2d_y[107], point2d_x[111], point2d_y[111], clipLimitY, color17);
                drawClippedLine(point2d_x[113], point2d_y[113], point2d_x[117], point2d_y[117], clipLimitY, color17);
                drawClippedLine(point2d_x[115], point2d_y[115], point2d_x[119], point2d_y[119], clipLimitY, color17);
                drawClippedLine(point2d_x[121], point2d_y[121], point2d_x[125], point2d_y[125], clipLimitY, color17);
                drawClippedLine(point2d_x[123], point2d_y[123], point2d_x[127], point2d_y[127], clipLimitY, color17);
                drawClippedLine(point2d_x[129], point2d_y[129], point2d_x[133], point2d_y[133], clipLimitY, color17);
                drawClippedLine(point2d_x[131], point2d_y[131], point2d_x[135], point2d_y[135], clipLimitY, color17);
                drawClippedLine(point2d_x[137], point2d_y[137], point2d_x[141], point2d_y[141], clipLimitY, color17);
                drawClippedLine(point2d_x[139], point2d_y[139], point2d_x[143], point2d_y[143], clipLimitY, color17);
                drawClippedLine(point2d_x[145], point2d_y[145], point2d_x[149], point2d_y[149], clipLimitY, color17);
                drawClippedLine(point2d_x[147], point2d_y[147], point2d_x[151], point2d_y[151], clipLimitY, color17);
              } else if (trackPhase == 3) {
                drawClippedLine((int) ((point2d_x[97] + point2d_x[98]) / 2.0f), (int) ((point2d_y[97] + point2d_y[98]) / 2.0f),
                        (int) ((point2d_x[101] + point2d_x[102]) / 2.0f), (int) ((point2d_y[101] + point2d_y[102]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[99] + point2d_x[100]) / 2.0f), (int) ((point2d_y[99] + point2d_y[100]) / 2.0f),
                        (int) ((point2d_x[103] + point2d_x[96]) / 2.0f), (int) ((point2d_y[103] + point2d_y[96]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[105] + point2d_x[106]) / 2.0f), (int) ((point2d_y[105] + point2d_y[106]) / 2.0f),
                        (int) ((point2d_x[109] + point2d_x[110]) / 2.0f), (int) ((point2d_y[109] + point2d_y[110]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[107] + point2d_x[108]) / 2.0f), (int) ((point2d_y[107] + point2d_y[108]) / 2.0f),
                        (int) ((point2d_x[111] + point2d_x[104]) / 2.0f), (int) ((point2d_y[111] + point2d_y[104]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[113] + point2d_x[114]) / 2.0f), (int) ((point2d_y[113] + point2d_y[114]) / 2.0f),
                        (int) ((point2d_x[117] + point2d_x[118]) / 2.0f), (int) ((point2d_y[117] + point2d_y[118]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[115] + point2d_x[116]) / 2.0f), (int) ((point2d_y[115] + point2d_y[116]) / 2.0f),
                        (int) ((point2d_x[119] + point2d_x[112]) / 2.0f), (int) ((point2d_y[119] + point2d_y[112]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[121] + point2d_x[122]) / 2.0f), (int) ((point2d_y[121] + point2d_y[122]) / 2.0f),
                        (int) ((point2d_x[125] + point2d_x[126]) / 2.0f), (int) ((point2d_y[125] + point2d_y[126]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[123] + point2d_x[124]) / 2.0f), (int) ((point2d_y[123] + point2d_y[124]) / 2.0f),
                        (int) ((point2d_x[127] + point2d_x[120]) / 2.0f), (int) ((point2d_y[127] + point2d_y[120]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[129] + point2d_x[130]) / 2.0f), (int) ((point2d_y[129] + point2d_y[130]) / 2.0f),
                        (int) ((point2d_x[133] + point2d_x[134]) / 2.0f), (int) ((point2d_y[133] + point2d_y[134]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[131] + point2d_x[132]) / 2.0f), (int) ((point2d_y[131] + point2d_y[132]) / 2.0f),
                        (int) ((point2d_x[135] + point2d_x[128]) / 2.0f), (int) ((point2d_y[135] + point2d_y[128]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[137] + point2d_x[138]) / 2.0f), (int) ((point2d_y[137] + point2d_y[138]) / 2.0f),
                        (int) ((point2d_x[141] + point2d_x[142]) / 2.0f), (int) ((point2d_y[141] + point2d_y[142]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[139] + point2d_x[140]) / 2.0f), (int) ((point2d_y[139] + point2d_y[140]) / 2.0f),
                        (int) ((point2d_x[143] + point2d_x[136]) / 2.0f), (int) ((point2d_y[143] + point2d_y[136]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[145] + point2d_x[146]) / 2.0f), (int) ((point2d_y[145] + point2d_y[146]) / 2.0f),
                        (int) ((point2d_x[149] + point2d_x[150]) / 2.0f), (int) ((point2d_y[149] + point2d_y[150]) / 2.0f), clipLimitY,
                        color17);
                drawClippedLine((int) ((point2d_x[147] + point2d_x[148]) / 2.0f), (int) ((point2d_y[147] + point2d_y[148]) / 2.0f),
                        (int) ((point2d_x[151] + point2d_x[144]) / 2.0f), (int) ((point2d_y[151] + point2d_y[144]) / 2.0f), clipLimitY,
                        color17);
              }
              //нижняя часть гусеницы
              offscreen.setColor(color16);
              polyX[0] = point2d_x[35] * 0.5f + point2d_x[28] * 0.5f;
              polyY[0] = point2d_y[35] * 0.5f + point2d_y[28] * 0.5f;
              polyX[1] = point2d_x[34] * 0.645f + point2d_x[29] * 0.355f;
              polyY[1] = point2d_y[34] * 0.645f + point2d_y[29] * 0.355f;
              polyX[2] = point2d_x[33] * 0.645f + point2d_x[30] * 0.355f;
              polyY[2] = point2d_y[33] * 0.645f + point2d_y[30] * 0.355f;
              polyX[3] = point2d_x[32] * 0.5f + point2d_x[31] * 0.5f;
              polyY[3] = point2d_y[32] * 0.5f + point2d_y[31] * 0.5f;
              polyX[4] = point2d_x[32];
              polyY[4] = point2d_y[32];
              polyX[5] = point2d_x[33];
              polyY[5] = point2d_y[33];
              polyX[6] = point2d_x[34];
              polyY[6] = point2d_y[34];
              polyX[7] = point2d_x[35];
              polyY[7] = point2d_y[35];
              fillScreenPolygon(polyX, polyY, 8, drawMode, 16);
            }
          }
        }
        polyX = null;
        polyY = null;
        faces = null;
        faceColor = null;
        faceX = null;
        faceY = null;
        faceZ = null;
      }
    }

    //метки прицела и дальность до цели
    if (aimingKorrektnoeBulo & (gameState != 0)) {
      float _withinZRange2 = (enemyX2[i] - cameraX) * cameraMatrix[0] + (posY[i] - cameraY) * cameraMatrix[1]
              + (posZ[i] - cameraZ) * cameraMatrix[2];
      float _withinYRange2 = (enemyX2[i] - cameraX) * cameraMatrix[3] + (posY[i] - cameraY) * cameraMatrix[4]
              + (posZ[i] - cameraZ) * cameraMatrix[5];
      float _withinZRange22 = (enemyX2[i] - cameraX) * cameraMatrix[6] + (posY[i] - cameraY) * cameraMatrix[7]
              + (posZ[i] - cameraZ) * cameraMatrix[8];
      if (_withinZRange22 > 0.0f) {
        offscreen.setColor(Color.red);
        if (elapsedTime - lastFireTime < reloadThreshold) {
          offscreen.setColor(color15);
        }
        offscreen.drawLine((int) (rangeMarkX - rangeMarkSize), (int) rangeMarkY, (int) (rangeMarkX + rangeMarkSize), (int) rangeMarkY);
        offscreen.drawLine(rangeMarkX, (int) (rangeMarkY - rangeMarkSize), rangeMarkX, (int) (rangeMarkY + rangeMarkSize));
        offscreen.setFont(this.f1);
        String distStr = "" + (int) _withinZRange22 + " m";
        if ((_withinZRange22 >= 0.0f) & (_withinZRange22 < 10.0f)) {
          offscreen.drawString(distStr, 390, 540);
        } else if ((_withinZRange22 >= 10.0f) & (_withinZRange22 < 100.0f)) {
          offscreen.drawString(distStr, 385, 540);
        } else if ((_withinZRange22 >= 100.0f) & (_withinZRange22 < 1000.0f)) {
          offscreen.drawString(distStr, 380, 540);
        } else if ((_withinZRange22 >= 1000.0f) & (_withinZRange22 < 10000.0f)) {
          offscreen.drawString(distStr, 377, 540);
        }
        distStr = null;
        offscreen.drawLine((int) (sightMarkX - sightMarkSize), (int) sightMarkY, (int) (sightMarkX + sightMarkSize), (int) sightMarkY);
        offscreen.drawLine((int) sightMarkX, (int) (sightMarkY - sightMarkSize), (int) sightMarkX, (int) (sightMarkY + sightMarkSize));
      }
    }

    //рамка вокруг танка на основном экране
    if (zKorrektnoeBulo & (gameState != 0)) {
      float _withinZRange5 = (enemyX2[i] - viewX) * viewMatrix[0] + (posY[i] - viewY) * viewMatrix[1]
              + (posZ[i] - viewZ) * viewMatrix[2];
      float _withinYRange5 = (enemyX2[i] - viewX) * viewMatrix[3] + (posY[i] - viewY) * viewMatrix[4]
              + (posZ[i] - viewZ) * viewMatrix[5];
      float _withinZRange52 = (enemyX2[i] - viewX) * viewMatrix[6] + (posY[i] - viewY) * viewMatrix[7]
              + (posZ[i] - viewZ) * viewMatrix[8];
      if (_withinZRange52 > 1.0f) {
        int X52 = (int) (screenHeight / 2 * (_withinZRange5 / _withinZRange52) / focalLength + centerX);
        int Y52 = (int) (screenHeight / 2 * (_withinYRange5 / _withinZRange52) / focalLength + centerY);
        int Y52_anti_grn = Y52;
        if (_withinZRange52 > collisionRadius) {
          float _withinYRange52 = _withinYRange5 + 0.5f * bounceFactor;
          _withinZRange52 += -0.5f * collisionRadius;
          Y52_anti_grn = (int) (screenHeight / 2 * (_withinYRange52 / _withinZRange52) / focalLength + centerY);
        }
        if (((X52 > 0) & (X52 < screenWidth)) && ((Y52 > 0) & (Y52 < screenHeight))) {
          int Len = (int) (screenHeight / 2 * (2.5f / _withinZRange52) / focalLength);
          if (Len < 5) {
            Len = 5;
          }
          offscreen.setColor(color14);
          offscreen.drawLine(X52 - Len, Y52 - Len, X52 - Len, Y52_anti_grn);
          offscreen.drawLine(X52 - Len, Y52_anti_grn, X52 + Len, Y52_anti_grn);
          offscreen.drawLine(X52 + Len, Y52_anti_grn, X52 + Len, Y52 - Len);
          offscreen.drawLine(X52 + Len, Y52 - Len, X52 - Len, Y52 - Len);
        }
      }
    }

    point2d_x = null;
    point2d_y = null;
    pointX = null;
    pointY = null;
    pointZ = null;
    sortedX = null;
    sortedY = null;
    sortedZ = null;
    distToCamera2 = null;
  }
}
