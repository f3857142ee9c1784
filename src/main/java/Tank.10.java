import java.applet.Applet;
import java.awt.Font;

/**
 * Tank is an applet for a 3D tank battle game.
 */
public class Tank extends Applet implements Runnable
{
	// fonts
	public Font f1 = new Font("Courier", Font.BOLD, 14);
	public Font f2 = new Font("Courier", Font.BOLD, 18);
	public Font f3 = new Font("Courier", Font.BOLD, 20);
	public Font f4 = new Font("Courier", Font.BOLD, 25);
	public Font f5 = new Font("Courier", Font.BOLD, 35);
	public Font f6 = new Font("Courier", Font.BOLD | Font.ITALIC, 150);
	public Font f7 = new Font("Courier", Font.BOLD, 70);
	public Font f8 = new Font("Courier", Font.BOLD | Font.ITALIC, 200);

	public float degToRad = 0.01745329f;
	public float timeStep2 = 0.04f; // timeStep2 for physics integration
	public float elapsedTime = 0;

	// state variables
	public int gameState = 0;
	public float timeStep = 0.02f;
	public float playerX = 0;
	public float targetY = 0;
	public float targetZ = 0;

	public int enemyCount = 10;
	public int[]      enemyActive   = new int[enemyCount];
	public float[][]  enemyPositions = new float[enemyCount][matrixLength];
	public float[]    enemyX2 = new float[enemyCount];
	public float[]    posY   = new float[enemyCount];
	public float[]    posZ   = new float[enemyCount];
	public float[]    enemyOffsets  = new float[enemyCount];
	public float[]    enemyAngle2  = new float[enemyCount];
	public float[]    enemyRange  = new float[enemyCount];
	public int[]      enemyStates   = new int[enemyCount];
	public int[]      enemyState   = new int[enemyCount];
	public int[]      enemyFlags = new int[enemyCount];
	public int[]      enemyCounters = new int[enemyCount];
	public int[]      aliveState     = new int[enemyCount];
	public float[]    enemyAngle3     = new float[enemyCount];
	public int[]      elevationInput   = new int[enemyCount];
	public float[]    enemySpeeds    = new float[enemyCount];
	public float      maxSpeed2      = 75;
	public float      minAltitude  = -0.5f * maxSpeed2;
	public float      bounceFactor = 1.0f;
	public float      collisionRadius = 5.2f;
	public float[]    headingY        = new float[enemyCount];
	public float[]    dragAccel          = new float[enemyCount];
	public float[]    headingZ           = new float[enemyCount];
	public float[]    aimX       = new float[enemyCount];
	public float[]    aimY       = new float[enemyCount];
	public float[]    aimZ       = new float[enemyCount];
	public int[]      targetState    = new int[baseCount];

	public int   muzzleVelocity = 1800;
	public int   maxShells2 = 50;
	public float debrisSize = 10;
	public int[]   shellActive = new int[maxShells2];
	public float[] shellX = new float[maxShells2];
	public float[] shellY2 = new float[maxShells2];
	public float[] shellZ = new float[maxShells2];
	public float[] shellVelX = new float[maxShells2];
	public float[] shellVelY = new float[maxShells2];
	public float[] shellVelZ = new float[maxShells2];
	public float[] shellFireTime = new float[maxShells2];

	public float fieldDepth = 15000;

	////////////////////////////////////////////////
	// Updates orientation, movement, turret, firing and collisions of one enemy tank.
	private final  void updateTank(int enemyIdx)
	{
		// 1. enemy state
		if ((enemyActive [ enemyIdx] > 0) | (gameState == 0))
		{
			if (enemyState[enemyIdx] != 0)
			{
				int N = 4;
				float[]   originX   = new float[N];
				float[]   originY   = new float[N];
				float[]   originZ   = new float[N];
				originX[1] = 1.0f; originY[1] = 0.0f; originZ[1] = 0.0f;
				originX[2] =  0.0f; originY[2] = 1.0f; originZ[2] = 0.0f;
				originX[3] =  0.0f; originY[3] = 0.0f; originZ[3] = 1.0f;
				float[]   nodeX   = new float[N];
				float[]   nodeY   = new float[N];
				float[]   nodeZ   = new float[N];
				float    rollAngle  = 0, yawAngle = 0, pitchAngle = 0
				,spinAngle = enemyState[enemyIdx] * timeStep * 20;  // rotation axis and angle
				// rotation matrix
				float[][] rotMatrix = new float[N][N];
				float cos1 = (float) Math.sin (rollAngle * degToRad);
				float cos2 = (float) Math.cos (rollAngle * degToRad);
				float sin1 = (float) Math.sin (spinAngle * degToRad);
				float sin2 = (float) Math.cos (spinAngle * degToRad);
				float cos1_2 = (float) Math.sin (pitchAngle * degToRad);
				float cos2_2 = (float) Math.cos (pitchAngle * degToRad);
				rotMatrix[1][1] = sin2 * cos2_2;
				rotMatrix[1][2] = -sin2 * cos1_2;
				rotMatrix[1][3] = sin1;
				rotMatrix[2][1] = sin1 * cos1 * cos2_2 + cos2 * cos1_2;
				rotMatrix[2][2] = -cos1 * sin1 * cos1_2 + cos2 * cos2_2;
				rotMatrix[2][3] = -cos1 * sin2;
				rotMatrix[3][1] = -cos2 * sin1 * cos2_2 + cos1 * cos1_2;
				rotMatrix[3][2] = cos2 * sin1 * cos1_2 + cos1 * cos2_2;
				rotMatrix[3][3] = cos2 * sin2;
				for (int i = 1; i < N; i++)
				{
					float dx = rotMatrix[1][1] * originX[i] + rotMatrix[1][2] * originY[i] + rotMatrix[1][3] * originZ[i];
					float dy = rotMatrix[2][1] * originX[i] + rotMatrix[2][2] * originY[i] + rotMatrix[2][3] * originZ[i];
					float dz = rotMatrix[3][1] * originX[i] + rotMatrix[3][2] * originY[i] + rotMatrix[3][3] * originZ[i];
					originX[i] = dx;
					originY[i] = dy;
					originZ[i] = dz;
				}
				// transform local axes to world
				for (int i = 1; i < N; i++)
				{
					nodeX  [ i] = originX[i] * enemyPositions [ enemyIdx] [0] + originY [ i] * enemyPositions [ enemyIdx] [3] + originZ [ i] * enemyPositions [ enemyIdx] [6 ];
					nodeY  [ i] = originX[i] * enemyPositions [ enemyIdx] [1] + originY [ i] * enemyPositions [ enemyIdx] [4] + originZ [ i] * enemyPositions [ enemyIdx] [7 ];
					nodeZ  [ i] = originX[i] * enemyPositions [ enemyIdx] [2] + originY [ i] * enemyPositions [ enemyIdx] [5] + originZ [ i] * enemyPositions [ enemyIdx] [8 ];
				}
				// update rotation matrix
				enemyPositions [ enemyIdx] [0] = nodeX[1];
				enemyPositions [ enemyIdx] [1] = nodeY[1];
				enemyPositions [ enemyIdx] [2] = nodeZ[1];
				enemyPositions [ enemyIdx] [3] = nodeX[2];
				enemyPositions [ enemyIdx] [4] = nodeY[2];
				enemyPositions [ enemyIdx] [5] = nodeZ[2];
				enemyPositions [ enemyIdx] [6] = nodeX[3];
				enemyPositions [ enemyIdx] [7] = nodeY[3];
				enemyPositions [ enemyIdx] [8] = nodeZ[3];
				originX = null;
				originY = null;
				originZ = null;
				nodeX = null;
				nodeY = null;
				nodeZ = null;
			}
			// 3.3 enemy movement
			if (enemyFlags [ enemyIdx] != 0)
			{
				float spdMax = maxSpeed2;
				float spdMin = minAltitude;
				if ((posZ[  enemyIdx] > fieldDepth - 90) & (targetState[  0] > 0 ))
				{
					spdMax = 8;
					spdMin = -5;
				}
				enemyOffsets [ enemyIdx] += enemyFlags [ enemyIdx] *(0.05f * spdMax);
				// clamp speed
				if (enemyOffsets [ enemyIdx] < spdMin) enemyOffsets[  enemyIdx] = spdMin;
				else if (enemyOffsets [ enemyIdx] > spdMax) enemyOffsets[  enemyIdx] = spdMax;
				// 更新位置
				float posInc =enemyOffsets [ enemyIdx] * timeStep2;
				enemyX2[  enemyIdx] += posInc * enemyPositions [ enemyIdx] [6 ];
				posY[  enemyIdx]     += posInc * enemyPositions [ enemyIdx] [7 ];
				posZ[  enemyIdx]     += posInc * enemyPositions [ enemyIdx] [8 ];
				// y 轴固定
				if (posY[  enemyIdx] != -0.5f*bounceFactor)
				{
					posY[  enemyIdx] = -0.5f*bounceFactor;
				}
				enemyFlags [ enemyIdx] = 0;
			}
			else
			{
				// 无目标速度，惯性运动
				enemyOffsets [ enemyIdx] = enemyOffsets [ enemyIdx] * 0.9f;
				float posInc = enemyOffsets [ enemyIdx] * timeStep2;
				enemyX2[  enemyIdx] += posInc * enemyPositions [ enemyIdx] [6 ];
				posY[  enemyIdx]     += posInc * enemyPositions [ enemyIdx] [7 ];
				posZ[  enemyIdx]     += posInc * enemyPositions [ enemyIdx] [8 ];
				// 固定 y
				if (posY[  enemyIdx] != -0.5f*bounceFactor)
				{
					posY[  enemyIdx] = -0.5f*bounceFactor;
				}
			}
			// 3.4 炮台旋转
			if (enemyStates [ enemyIdx] > 0)
			{
				enemyAngle2 [ enemyIdx] += 2.0f * timeStep * enemyStates [ enemyIdx];
				if (enemyAngle2 [ enemyIdx] > 80)
					enemyAngle2[  enemyIdx] = 80;
			}
			else if (enemyStates [ enemyIdx] < 0)
			{
				enemyAngle2 [ enemyIdx] += 2.0f * timeStep * enemyStates [ enemyIdx];
				if (enemyAngle2 [ enemyIdx] < -80)
					enemyAngle2[  enemyIdx] = -80;
			}
			// 3.5 炮管俯仰
			if (elevationInput [ enemyIdx] > 0)
			{
				enemyRange [ enemyIdx] += elevationInput [ enemyIdx] * timeStep;
				if (enemyRange [ enemyIdx] > 15)
					enemyRange[  enemyIdx] = 15;
			}
			else if (elevationInput [ enemyIdx] < 0)
			{
				enemyRange [ enemyIdx] += elevationInput [ enemyIdx] * timeStep;
				if (enemyRange [ enemyIdx] < 0)
					enemyRange[  enemyIdx] = 0;
			}
			else
			{
				if (enemyRange [ enemyIdx] < 0)
					enemyRange[  enemyIdx] = 0;
				else if (enemyRange [ enemyIdx] > 15)
					enemyRange[  enemyIdx] = 15;
			}
			// 3.6 no firing near the far end of the field
			if ( (posZ[  enemyIdx] > fieldDepth - 90)
				  & ((enemyX2[ enemyIdx] > -200 ) & (enemyX2[ enemyIdx] < 200 ))
				 )
			{
				enemyCounters[  enemyIdx] = 0;
			}
			// 3.7 开火决策
			if ((enemyCounters [ enemyIdx] == 1)&(elapsedTime - enemyAngle3 [ enemyIdx] > 3)&(aliveState[ enemyIdx] == 1))
			{
				for (int i = 0; i < maxShells2; i++)
				{
					if (shellActive[  i] == 0)
					{
						shellActive[  i] = 1;
						shellFireTime[  i] = elapsedTime;
						shellX[    i] =  aimX [ enemyIdx];
						shellY2[    i] =  aimY [ enemyIdx];
						shellZ[    i] =  aimZ [ enemyIdx];
						shellVelX[ i] =  muzzleVelocity * headingY[  enemyIdx] + enemyOffsets [ enemyIdx] * enemyPositions [ enemyIdx] [6 ];
						shellVelY[ i] =  muzzleVelocity * dragAccel [ enemyIdx] + enemyOffsets [ enemyIdx] * enemyPositions [ enemyIdx] [7 ];
						shellVelZ[ i] =  muzzleVelocity * headingZ [ enemyIdx] + enemyOffsets [ enemyIdx] * enemyPositions [ enemyIdx] [8 ];
						// 后坐力：把炮弹速度反馈到坦克
						float recoilRatio =  0.005f;
						float dxShot = -recoilRatio * shellVelX[  i] * timeStep2;
						float dyShot = -recoilRatio * shellVelY[  i] * timeStep2;
						float dzShot = -recoilRatio * shellVelZ[  i] * timeStep2;
						enemyX2 [ enemyIdx] += dxShot;
						posY[  enemyIdx]     += dyShot;
						posZ[  enemyIdx]     += dzShot;
						enemyRange [ enemyIdx] += 2*20*timeStep;
						enemyCounters[  enemyIdx] = 0;
						enemyAngle3 [ enemyIdx] = elapsedTime;
						i = maxShells2;// break
					}
				}
			}
			else
			{
				enemyCounters[  enemyIdx] = 0;
			}
		}
		else
		{
			// 3.9 clear a destroyed tank once its delay has passed
			if ((enemyActive [ enemyIdx] < 0) & (elapsedTime - enemySpeeds [ enemyIdx] > 0.03f*debrisSize))
			{
				enemyActive[  enemyIdx] = 0;
			}
		}
		// ===== 坦克间碰撞检测 =====
		float dx2 = 0;
		float dy2 = 0;
		float dz2 = 0;
		float dist2 = 0;
		for (int k = 0; k < enemyCount; k++)
		{
			if (k == enemyIdx) continue;

			dx2 = enemyX2[ enemyIdx] - enemyX2[ k];
			dy2 = posY[ enemyIdx] - posY[ k];
			dz2 = posZ[ enemyIdx] - posZ[ k];
			dist2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2 + dz2 * dz2) + 0.001f;

			if (dist2 < collisionRadius)
			{
				// 相互推开
				float push2 = (collisionRadius - dist2);

				// 拉开彼此
				enemyX2[ k] += push2 * enemyPositions [ enemyIdx] [6 ] / 10;
				posY[ k]     += push2 * enemyPositions [ enemyIdx] [7 ] / 10;
				posZ[ k]     += push2 * enemyPositions [ enemyIdx] [8 ] / 10;

				enemyX2[  enemyIdx] = enemyX2[  k] + 1.03f*dx2*collisionRadius/dist2;
				posY[  enemyIdx]     = posY[  k] + 1.03f*dy2*collisionRadius/dist2;
				posZ[  enemyIdx]     = posZ[  k] + 1.03f*dz2*collisionRadius/dist2;

				enemyOffsets[  enemyIdx] *= 0.5f;
			}
		}
		// ===== 对玩家碰撞检测 =====
		dx2 = enemyX2[  enemyIdx] - playerX;
		dy2 = posY[  enemyIdx] - targetY;
		dz2 = posZ[  enemyIdx] - targetZ;
		dist2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2 + dz2 * dz2) + 0.001f;

		if (dist2 < collisionRadius)
		{
			float push2 = (collisionRadius - dist2);

			// 玩家被推开
			playerX += push2 * enemyPositions [ enemyIdx] [6 ] / 10;
			targetY    += push2 * enemyPositions [ enemyIdx] [7 ] / 10;
			targetZ    += push2 * enemyPositions [ enemyIdx] [8 ] / 10;

			// 敌人被推开
			enemyX2[  enemyIdx] = playerX + 1.03f*dx2*collisionRadius/dist2;
			posY[  enemyIdx]     = targetY + 1.03f*dy2*collisionRadius/dist2;
			posZ[  enemyIdx]     = targetZ + 1.03f*dz2*collisionRadius/dist2;

			enemyOffsets [ enemyIdx] *= 0.5f;
		}
	}

}
