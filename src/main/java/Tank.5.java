import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Random;

public class Tank extends Applet implements Runnable
{
	public Graphics offscreen;

	public Font f1 = new Font("Courier", Font.BOLD, 14);
	public Font f2 = new Font("Courier", Font.BOLD, 18);
	public Font f3 = new Font("Courier", Font.BOLD, 20);
	public Font f4 = new Font("Courier", Font.BOLD, 25);
	public Font f5 = new Font("Courier", Font.BOLD, 35);
	public Font f6 = new Font("Courier", Font.BOLD | Font.ITALIC, 150);
	public Font f7 = new Font("Courier", Font.BOLD, 70);
	public Font f8 = new Font("Courier", Font.BOLD | Font.ITALIC, 200);
	public Color color14 = new Color(0, 160, 0);
	public Color color15 = new Color(0, 180, 0);
	public float degToRad = 0.01745329F;
	public Random random = new Random();

	public int screenHeight = 550;
	public int screenWidth = 800;
	public float timeStep = 0.04F;
	public float gameTime = 0.0f;
	public int score = 0;
	public int frameCount = 0;
	public int ammo = 5;
	public float playerX = 0.0f;
	public float targetZ = 0.0f;
	public float reloadThreshold = 0.5F; //重新填充Threshold
	public float turretAngle = 0.0F;
	public float gunElevation = 0.0F;
	public float lastFireTime = 0.0f;
	public float playerRadius = 5.2f;
	public int enemyCount = 10;
	public int enemyState[] = new int[enemyCount];
	public float enemyX[] = new float[enemyCount];
	public float enemyZ[] = new float[enemyCount];
	public float enemyRadius = 5.2F;
	public float engineThrust = 0.0F;
	public int targetState[] = new int[targetCount];
	public float engineRpm[] = new float[targetCount];

	public int maxShells = 10;
	public int shellKind[] = new int[maxShells];
	public float tankX[] = new float[maxShells];
	public float shellY[] = new float[maxShells];
	public float shellVelocity[] = new float[maxShells];
	public int[] isPlayerTank = new int[maxShells];
	public int muzzleVelocity = 1800;
	public int maxShells2 = 50;
	public float airDrag = 0.2F;
	public float gravity = 9.8F;
	public int[] shellActive = new int[maxShells2];
	public float[] shellX = new float[maxShells2];
	public float[] shellY2 = new float[maxShells2];
	public float[] shellZ = new float[maxShells2];
	public float[] shellVelX = new float[maxShells2];
	public float[] shellVelY = new float[maxShells2];
	public float[] shellVelZ = new float[maxShells2];
	public float[] shellFireTime = new float[maxShells2];
	public int[] debrisFlags = new int[maxShells2];

	//3D场景属性
	public float fieldDepth = 15000.0F;
	public float focalLength = (float) Math.tan(degToRad * fieldOfView);
	public int centerX = screenWidth / 2;
	public int centerY = screenHeight / 2;
	public float cameraX = 0.0F;
	public float cameraY = 0.0F;
	public float cameraZ = 0.0F;
	public float[] cameraMatrix = new float[matrixLength];
	public float viewX = 0.0F;
	public float viewY = 0.0F;
	public float viewZ = 0.0F;
	public float[] viewMatrix = new float[matrixLength];
	public int clipHalfWidth = 30;  //准星扩大范围
	public int clipHalfHeight = 15;
	public int borderWidth = 4;


	private final void drawScene2()
	{
		int polyCount = 0;
		int polySize = 0;
		int objectStartIndex = 0;
		int levelStartIndex = 0;
		float[] worldX = new float[8];
		float[] worldY2 = new float[8];
		float[] worldZ = new float[8];
		float[] viewX2 = new float[8];
		float[] viewY2 = new float[8];
		float[] viewZ2 = new float[8];

		if(targetState[0] != 0)
		{
			float angle = -125.0F;
			int time = ((int)(frameCount));
			if(targetState[0]<0)
			{
				if(gameTime-engineRpm[0]<45.5F*timeStep)
				{
					angle=angle*(gameTime-engineRpm[0])/(45.5F*timeStep);
				}
				time = ((int)(engineRpm[0]/timeStep));
			}
			float k1 = Math.abs(((time%19)-9)/9.0F);
			float k2 = Math.abs(((time%79)-39)/39.0F);
			float k3 = Math.abs(((time%27)-13)/13.0F);
			float k = (k1+k2+k3)/3.0F;

			int width = 40;
			int width2 = 55;
			int y = 200;
			worldX[0] = 0.5f*width2-8*k;
			worldY2[0] = -y+0.5f*width+5*k;
			worldZ[0] = fieldDepth+3*k1;
			worldX[1] = 0.0f;
			worldY2[1] = -y;
			worldZ[1] = fieldDepth;
			worldX[2] = width2-19*k;
			worldY2[2] = -y+11*k+6+9*k2;
			worldZ[2] = fieldDepth+9*k;
			worldX[3] = width2-12*k3;
			worldY2[3] = -y+width+19*k;
			worldZ[3] = fieldDepth+5*k3;
			worldX[4] = 0.0f;
			worldY2[4] = -y+width;
			worldZ[4] = fieldDepth;

			float rotationOriginX = 0;
			float rotationOriginY = - 90;
			if(targetState[0]<0)
			{
				float s = (float)Math.sin(degToRad * angle);
				float c = (float)Math.cos(degToRad * angle);
				float px = 0;
				float py = 0;
				for(int i=0; i<5; i++)
				{
					px = (worldX[i] - rotationOriginX) * c + (worldY2[i] - rotationOriginY) * s;
					py = (worldY2[i] - rotationOriginY) * c - (worldX[i] - rotationOriginX) * s;
					worldX[i] = px + rotationOriginX;
					worldY2[i] = py + rotationOriginY;
				}
			}

			polyCount = 3;
			polySize = 0;
			int colorIndex = 6;
			viewX2[polySize] = worldX[0];
			viewY2[polySize] = worldY2[0];
			viewZ2[polySize] = worldZ[0];
			polySize++;
			viewX2[polySize] = worldX[1];
			viewY2[polySize] = worldY2[1];
			viewZ2[polySize] = worldZ[1];
			polySize++;
			viewX2[polySize] = worldX[2];
			viewY2[polySize] = worldY2[2];
			viewZ2[polySize] = worldZ[2];
			polySize++;
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 109);

			polyCount = 3;
			polySize = 0;
			colorIndex = 5;
			viewX2[polySize] = worldX[0];
			viewY2[polySize] = worldY2[0];
			viewZ2[polySize] = worldZ[0];
			polySize++;
			viewX2[polySize] = worldX[2];
			viewY2[polySize] = worldY2[2];
			viewZ2[polySize] = worldZ[2];
			polySize++;
			viewX2[polySize] = worldX[3];
			viewY2[polySize] = worldY2[3];
			viewZ2[polySize] = worldZ[3];
			polySize++;
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 109);

			polyCount = 3;
			polySize = 0;
			colorIndex = 6;
			viewX2[polySize] = worldX[0];
			viewY2[polySize] = worldY2[0];
			viewZ2[polySize] = worldZ[0];
			polySize++;
			viewX2[polySize] = worldX[3];
			viewY2[polySize] = worldY2[3];
			viewZ2[polySize] = worldZ[3];
			polySize++;
			viewX2[polySize] = worldX[4];
			viewY2[polySize] = worldY2[4];
			viewZ2[polySize] = worldZ[4];
			polySize++;
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 109);

			polyCount = 3;
			polySize = 0;
			colorIndex = 5;
			viewX2[polySize] = worldX[0];
			viewY2[polySize] = worldY2[0];
			viewZ2[polySize] = worldZ[0];
			polySize++;
			viewX2[polySize] = worldX[4];
			viewY2[polySize] = worldY2[4];
			viewZ2[polySize] = worldZ[4];
			polySize++;
			viewX2[polySize] = worldX[1];
			viewY2[polySize] = worldY2[1];
			viewZ2[polySize] = worldZ[1];
			polySize++;
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 109);


			float poleTopHalfWidth = 0.7F;
			float poleBaseHalfWidth = 0.7F;
			if(targetState[0]<0 | targetZ<12000)
			{
				poleTopHalfWidth = 1.0F;
				poleBaseHalfWidth = 1.0F;
			}
			float bandTopY = rotationOriginY+15;

			polyCount = 4;
			polySize = 0;
			colorIndex = 123;
			viewX2[polySize] = worldX[1]-poleTopHalfWidth;
			viewY2[polySize] = worldY2[1]-0.3F;
			viewZ2[polySize] = worldZ[1];
			polySize++;
			viewX2[polySize] = worldX[1]+poleTopHalfWidth;
			viewY2[polySize] = worldY2[1]-0.3F;
			viewZ2[polySize] = worldZ[1];
			polySize++;
			viewX2[polySize] = 0.0F+poleBaseHalfWidth;
			viewY2[polySize] = bandTopY+20.0F;
			viewZ2[polySize] = worldZ[1];
			polySize++;
			viewX2[polySize] = 0.0F-poleBaseHalfWidth;
			viewY2[polySize] = bandTopY+20.0F;
			viewZ2[polySize] = worldZ[1];
			polySize++;
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 109);

			polyCount = 4;
			polySize = 0;
			colorIndex = 123;
			viewX2[polySize] = worldX[1];
			viewY2[polySize] = worldY2[1]-0.3F;
			viewZ2[polySize] = worldZ[1]-poleTopHalfWidth;
			polySize++;
			viewX2[polySize] = worldX[1];
			viewY2[polySize] = worldY2[1]-0.3F;
			viewZ2[polySize] = worldZ[1]+poleTopHalfWidth;
			polySize++;
			viewX2[polySize] = 0.0F;
			viewY2[polySize] = bandTopY+20.0F;
			viewZ2[polySize] = worldZ[1]+poleBaseHalfWidth;
			polySize++;
			viewX2[polySize] = 0.0F;
			viewY2[polySize] = bandTopY+20.0F;
			viewZ2[polySize] = worldZ[1]-poleBaseHalfWidth;
			polySize++;
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 109);


			if(targetState[0]<0)
			{
				polyCount = 4;
				polySize = 0;
				colorIndex = 123;
				viewX2[polySize] = -poleTopHalfWidth;
				viewY2[polySize] = bandTopY;
				viewZ2[polySize] = worldZ[0];
				polySize++;
				viewX2[polySize] = poleTopHalfWidth;
				viewY2[polySize] = bandTopY;
				viewZ2[polySize] = worldZ[0];
				polySize++;
				viewX2[polySize] = poleBaseHalfWidth;
				viewY2[polySize] = -15;
				viewZ2[polySize] = worldZ[0];
				polySize++;
				viewX2[polySize] = -poleBaseHalfWidth;
				viewY2[polySize] = -15;
				viewZ2[polySize] = worldZ[0];
				polySize++;
				clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
				clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 109);
			}
		}

		if(targetState[0] !=0)
		{
			float rangeZ = 0;
			if(targetState[0]<0)
			{
				if(gameTime-engineRpm[0]<45.5F*timeStep)
				{
					rangeZ=(gameTime-engineRpm[0])/(45.5F*timeStep);
				}
				else
				{
					rangeZ=1.0F;
				}
			}
			worldX[0] = -250.0F;
			worldY2[0] = 0.0F;
			worldZ[0] = fieldDepth;
			worldX[1] = -160.0F;
			worldY2[1] = 0.0F;
			worldZ[1] = fieldDepth-90.0F;
			worldX[2] = 160.0F;
			worldY2[2] = 0.0F;
			worldZ[2] = fieldDepth-90.0F;
			worldX[3] = 250.0F;
			worldY2[3] = 0.0F;
			worldZ[3] = fieldDepth;
			worldX[4] = -250.0F+rangeZ*50;
			worldY2[4] = -50.0F+rangeZ*20;
			worldZ[4] = fieldDepth;
			worldX[5] = -160.0F+rangeZ*30;
			worldY2[5] = -75.0F+rangeZ*45;
			worldZ[5] = fieldDepth-90.0F;
			worldX[6] = 160.0F-rangeZ*45;
			worldY2[6] = -75.0F+rangeZ*60;
			worldZ[6] = fieldDepth-90.0F;
			worldX[7] = 250.0F-rangeZ*78;
			worldY2[7] = -50.0F+rangeZ*35;
			worldZ[7] = fieldDepth;

			polyCount = 4;
			polySize = 0;
			int colorIndex = 15;
			viewX2[polySize] = worldX[0];
			viewY2[polySize] = worldY2[0];
			viewZ2[polySize] = worldZ[0];
			polySize++;
			viewX2[polySize] = worldX[3];
			viewY2[polySize] = worldY2[3];
			viewZ2[polySize] = worldZ[3];
			polySize++;
			viewX2[polySize] = worldX[7];
			viewY2[polySize] = 0.5F*worldY2[6];
			viewZ2[polySize] = worldZ[7];
			polySize++;
			viewX2[polySize] = worldX[4];
			viewY2[polySize] = 0.5F*worldY2[5];
			viewZ2[polySize] = worldZ[4];
			polySize++;
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 124);

			polyCount = 4;
			polySize = 0;
			colorIndex = 15;
			viewX2[polySize] = worldX[4];
			viewY2[polySize] = 0.5F*worldY2[5];
			viewZ2[polySize] = worldZ[4];
			polySize++;
			viewX2[polySize] = worldX[5];
			viewY2[polySize] = 0.5F*worldY2[5];
			viewZ2[polySize] = worldZ[5];
			polySize++;
			viewX2[polySize] = worldX[6];
			viewY2[polySize] = 0.5F*worldY2[6];
			viewZ2[polySize] = worldZ[6];
			polySize++;
			viewX2[polySize] = worldX[7];
			viewY2[polySize] = 0.5F*worldY2[6];
			viewZ2[polySize] = worldZ[7];
			polySize++;
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 124);

			if (playerX >= 0.0F)
			{
				polyCount = 5;
				polySize = 0;
				colorIndex = 19;
				viewX2[polySize] = worldX[0];
				viewY2[polySize] = worldY2[0];
				viewZ2[polySize] = worldZ[0];
				polySize++;
				viewX2[polySize] = worldX[1];
				viewY2[polySize] = worldY2[1];
				viewZ2[polySize] = worldZ[1];
				polySize++;
				viewX2[polySize] = worldX[5];
				viewY2[polySize] = 0.5F*worldY2[5];
				viewZ2[polySize] = worldZ[5];
				polySize++;
				viewX2[polySize] = worldX[5];
				viewY2[polySize] = worldY2[5];
				viewZ2[polySize] = worldZ[5];
				polySize++;
				viewX2[polySize] = worldX[4];
				viewY2[polySize] = worldY2[4];
				viewZ2[polySize] = worldZ[4];
				polySize++;
				clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
				clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 120);
				if(targetState[0] > 0 & engineThrust<0)
				{
					for(int h=7; h<maxShells; h++)
					{
						if(shellKind[h] > 0)
						{
							float angle = degToRad*frameCount*shellKind[h]*10.0F+h;
							float sin = ((float)Math.sin(angle));
							float cos = ((float)Math.cos(angle));
							float xx = 0.0F;
							float yy = 0.0F;
							float zz = 0.0F;
							if(shellKind[h]>=2)
							{
								polyCount = 3;
								viewX2[0] = (-7.000000F);
								viewY2[0] = (-26.000000F);
								viewZ2[0] = (0.000000F);
								viewX2[1] = (7.000000F);
								viewY2[1] = (-26.000000F);
								viewZ2[1] = (0.000000F);
								viewX2[2] = (0.000000F);
								viewY2[2] = (-13.000000F);
								viewZ2[2] = (0.000000F);
								for(int v=0; v<polyCount; v++)
								{
									float tx = viewX2[v]*cos+viewZ2[v]*sin;
									float ty = viewY2[v];
									float tz = viewX2[v]*sin+viewZ2[v]*cos;
									viewX2[v] = tx+100*(h-8);
									viewY2[v] = ty+0.0F;
									viewZ2[v] = tz+fieldDepth-40.0F;
								}
								clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, 16);
								clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 4);
							}
							polyCount = 4;
							viewX2[0] = (0.000000F);
							viewY2[0] = (-13.000000F);
							viewZ2[0] = (-6.000000F);
							viewX2[1] = (0.000000F);
							viewY2[1] = (-13.000000F);
							viewZ2[1] = (6.000000F);
							viewX2[2] = (0.000000F);
							viewY2[2] = (0.000000F);
							viewZ2[2] = (8.000000F);
							viewX2[3] = (0.000000F);
							viewY2[3] = (0.000000F);
							viewZ2[3] = (-8.000000F);
							for(int v=0; v<polyCount; v++)
							{
								float tx = viewX2[v]*cos+viewZ2[v]*sin;
								float ty = viewY2[v];
								float tz = viewX2[v]*sin+viewZ2[v]*cos;
								viewX2[v] = tx+100*(h-8);
								viewY2[v] = ty+0.0F;
								viewZ2[v] = tz+fieldDepth-40.0F;
							}
							clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, 17);
							clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 116);
						}
					}
					for(int k=7; k<maxShells; k++)
					{
						if(shellKind[k] > 0 & isPlayerTank[k]==1)
						{
							tankX[k] = 100*(k-8);
							shellY[k] = -10.0F;
							shellVelocity[k] = fieldDepth-40.0F;
							buildTankModel(k);
						}
					}
				}

				polyCount = 5;
				polySize = 0;
				colorIndex = 19;
				viewX2[polySize] = worldX[2];
				viewY2[polySize] = worldY2[2];
				viewZ2[polySize] = worldZ[2];
				polySize++;
				viewX2[polySize] = worldX[3];
				viewY2[polySize] = worldY2[3];
				viewZ2[polySize] = worldZ[3];
				polySize++;
				viewX2[polySize] = worldX[7];
				viewY2[polySize] = worldY2[7];
				viewZ2[polySize] = worldZ[7];
				polySize++;
				viewX2[polySize] = worldX[6];
				viewY2[polySize] = worldY2[6];
				viewZ2[polySize] = worldZ[6];
				polySize++;
				viewX2[polySize] = worldX[6];
				viewY2[polySize] = 0.5F*worldY2[6];
				viewZ2[polySize] = worldZ[6];
				polySize++;
				clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
				clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 120);
			}
			else
			{
				polyCount = 5;
				polySize = 0;
				colorIndex = 19;
				viewX2[polySize] = worldX[2];
				viewY2[polySize] = worldY2[2];
				viewZ2[polySize] = worldZ[2];
				polySize++;
				viewX2[polySize] = worldX[3];
				viewY2[polySize] = worldY2[3];
				viewZ2[polySize] = worldZ[3];
				polySize++;
				viewX2[polySize] = worldX[7];
				viewY2[polySize] = worldY2[7];
				viewZ2[polySize] = worldZ[7];
				polySize++;
				viewX2[polySize] = worldX[6];
				viewY2[polySize] = worldY2[6];
				viewZ2[polySize] = worldZ[6];
				polySize++;
				viewX2[polySize] = worldX[6];
				viewY2[polySize] = 0.5F*worldY2[6];
				viewZ2[polySize] = worldZ[6];
				polySize++;
				clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
				clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 120);
				if(targetState[0] > 0 & engineThrust<0)
				{
					for(int h=7; h<maxShells; h++)
					{
						if(shellKind[h] > 0)
						{
							float angle = degToRad*frameCount*shellKind[h]*10.0F+h;
							float sin = ((float)Math.sin(angle));
							float cos = ((float)Math.cos(angle));
							float xx = 0.0F;
							float yy = 0.0F;
							float zz = 0.0F;
							if(shellKind[h]>=2)
							{
								polyCount = 3;
								viewX2[0] = (-7.000000F);
								viewY2[0] = (-26.000000F);
								viewZ2[0] = (0.000000F);
								viewX2[1] = (7.000000F);
								viewY2[1] = (-26.000000F);
								viewZ2[1] = (0.000000F);
								viewX2[2] = (0.000000F);
								viewY2[2] = (-13.000000F);
								viewZ2[2] = (0.000000F);
								for (int v = 0; v < polyCount; v++)
								{
									float tx = viewX2[v] * cos + viewZ2[v] * sin;
									float ty = viewY2[v];
									float tz = viewX2[v] * sin + viewZ2[v] * cos;
									viewX2[v] = tx + 100 * (h - 8);
									viewY2[v] = ty + 0.0F;
									viewZ2[v] = tz + fieldDepth - 40.0F;
								}
								clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, 16);
								clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 4);
							}
							polyCount = 4;
							viewX2[0] = (0.000000F);
							viewY2[0] = (-13.000000F);
							viewZ2[0] = (-6.000000F);
							viewX2[1] = (0.000000F);
							viewY2[1] = (-13.000000F);
							viewZ2[1] = (6.000000F);
							viewX2[2] = (0.000000F);
							viewY2[2] = (0.000000F);
							viewZ2[2] = (8.000000F);
							viewX2[3] = (0.000000F);
							viewY2[3] = (0.000000F);
							viewZ2[3] = (-8.000000F);
							for (int v = 0; v < polyCount; v++)
							{
								float tx = viewX2[v] * cos + viewZ2[v] * sin;
								float ty = viewY2[v];
								float tz = viewX2[v] * sin + viewZ2[v] * cos;
								viewX2[v] = tx + 100 * (h - 8);
								viewY2[v] = ty + 0.0F;
								viewZ2[v] = tz + fieldDepth - 40.0F;
							}
							clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, 17);
							clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 116);
						}
					}
					for(int k=7; k<maxShells; k++)
					{
						if(shellKind[k] > 0 & isPlayerTank[k]==1)
						{
							tankX[k] = 100*(k-8);
							shellY[k] = -10.0F;
							shellVelocity[k] = fieldDepth-40.0F;
							buildTankModel(k);
						}
					}
				}
				polyCount = 5;
				polySize = 0;
				colorIndex = 19;
				viewX2[polySize] = worldX[0];
				viewY2[polySize] = worldY2[0];
				viewZ2[polySize] = worldZ[0];
				polySize++;
				viewX2[polySize] = worldX[1];
				viewY2[polySize] = worldY2[1];
				viewZ2[polySize] = worldZ[1];
				polySize++;
				viewX2[polySize] = worldX[5];
				viewY2[polySize] = 0.5F*worldY2[5];
				viewZ2[polySize] = worldZ[5];
				polySize++;
				viewX2[polySize] = worldX[5];
				viewY2[polySize] = worldY2[5];
				viewZ2[polySize] = worldZ[5];
				polySize++;
				viewX2[polySize] = worldX[4];
				viewY2[polySize] = worldY2[4];
				viewZ2[polySize] = worldZ[4];
				polySize++;
				clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
				clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 120);
			}
			polyCount = 4;
			polySize = 0;
			colorIndex = 23;
			viewX2[polySize] = worldX[5];
			viewY2[polySize] = worldY2[5];
			viewZ2[polySize] = worldZ[5];
			polySize++;
			viewX2[polySize] = worldX[6];
			viewY2[polySize] = worldY2[6];
			viewZ2[polySize] = worldZ[6];
			polySize++;
			viewX2[polySize] = worldX[6];
			viewY2[polySize] = 0.5F*worldY2[6];
			viewZ2[polySize] = worldZ[6];
			polySize++;
			viewX2[polySize] = worldX[5];
			viewY2[polySize] = 0.5F*worldY2[5];
			viewZ2[polySize] = worldZ[5];
			polySize++;
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 125);
			for(int h=4; h<7; h++)
			{
				if(shellKind[h] > 0)
				{
					tankX[h] = (-150*(h-5));
					shellY[h] = -38.0F;
					shellVelocity[h] = fieldDepth-90.0F;
					buildTankModel(h);
				}
			}
			boolean enemyInside = false;
			for(int l=0; l<enemyCount; l++)
			{
				if(enemyState[l] != 0 && enemyZ[l] > fieldDepth-90.0F && enemyX[l] > -160.0F & enemyX[l] < 160.0F) {enemyInside = true;}
			}
			if(enemyInside){engineThrust = engineThrust+0.005F*(0.5F*worldY2[5]);
				if(engineThrust < 0.5F*worldY2[5]) engineThrust = 0.5F*worldY2[5];}
			else if(!enemyInside){engineThrust=engineThrust-0.005F*(0.5F*worldY2[5]);
				if(engineThrust>0) engineThrust=0;}
			polyCount = 4;
			polySize = 0;
			colorIndex = 28;
			viewX2[polySize] = worldX[1];
			viewY2[polySize] = engineThrust;
			viewZ2[polySize] = worldZ[1];
			polySize++;
			viewX2[polySize] = worldX[2];
			viewY2[polySize] = engineThrust;
			viewZ2[polySize] = worldZ[2];
			polySize++;
			viewX2[polySize] = worldX[6];
			viewY2[polySize] = 0.5F*worldY2[6];
			viewZ2[polySize] = worldZ[6];
			polySize++;
			viewX2[polySize] = worldX[5];
			viewY2[polySize] = 0.5F*worldY2[5];
			viewZ2[polySize] = worldZ[5];
			polySize++;
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 0, colorIndex);
			clipAndFillPolygon(viewX2, viewY2, viewZ2, polyCount, 1, 128);

			if (engineThrust > -10)
			{
				isPlayerTank[7] = 0;
				isPlayerTank[8] = 0;
				isPlayerTank[9] = 0;
			}
			else
			{
				isPlayerTank[7] = 1;
				isPlayerTank[8] = 1;
				isPlayerTank[9] = 1;
			}

			if(targetZ>worldZ[1]-playerRadius & ammo>0)
			{
				if (playerX > worldX[0] - playerRadius&playerX < worldX[3] + playerRadius)
				{
					if (playerX <= 0.0F)
					{
						if (playerX - (worldX[0] - playerRadius) >= targetZ - (worldZ[1] - playerRadius))
						{
							playerX = worldX[0] - playerRadius;
						}
						else
						{
							targetZ = worldZ[1] - playerRadius;
						}
					}
					else
					{
						if (worldX[3] + playerRadius - playerX >= targetZ - (worldZ[1] - playerRadius))
						{
							playerX = worldX[3] + playerRadius;
						}
						else
						{
							targetZ = worldZ[1] - playerRadius;
						}
					}
				}
			}


			for(int e=0; e<enemyCount; e++)
			{
				if (enemyState[e] <= 0 || enemyZ[e] <= fieldDepth - 90.0f) {continue;}
				if(enemyX[e] > -250.0F-enemyRadius & enemyX[e] < -200.0F) {enemyX[e] = -250.0F-enemyRadius;}
				else if(enemyX[e] > -200.0F & enemyX[e] < -160.0F + enemyRadius) {enemyX[e] = -160.0F+enemyRadius;}
				else if(enemyX[e] > 160.0F-enemyRadius & enemyX[e] < 200.0F)   {enemyX[e] = 160.0F-enemyRadius;}
				else if(enemyX[e] > 200.0F & enemyX[e] < 250.0F+enemyRadius)   {enemyX[e] = 250.0F+enemyRadius;}
			}

			for(int k=0; k<maxShells2; k++)
			{
				if(shellActive[k] <= 0)
				{
					continue;
				}
				for(int j=4; j<maxShells; j++)
				{
					float alongDot = shellVelX[k]*(tankX[j]-shellX[k])+shellVelY[k]*(shellY[j]-shellY2[k])+shellVelZ[k]*(shellVelocity[j]-shellZ[k]);
					if(shellKind[j] > 0 & alongDot >= 0.0f && (float)Math.sqrt((tankX[j]-shellX[k])*(tankX[j]-shellX[k])+(shellY[j]-shellY2[k])*(shellY[j]-shellY2[k])+(shellVelocity[j]-shellZ[k])*(shellVelocity[j]-shellZ[k])) < 100.0F)
					{
						float velSq = shellVelX[k]*shellVelX[k]+shellVelY[k]*shellVelY[k]+shellVelZ[k]*shellVelZ[k];
						float param = (tankX[j]-shellX[k])*shellVelX[k]/velSq+(shellY[j]-shellY2[k])*shellVelY[k]/velSq+(shellVelocity[j]-shellZ[k])*shellVelZ[k]/velSq;
						float hitX = shellX[k]+shellVelX[k]*param;
						float hitY = shellY2[k]+shellVelY[k]*param;
						float hitZ = shellZ[k]+shellVelZ[k]*param;
						if((float)Math.sqrt((tankX[j]-hitX)*(tankX[j]-hitX)+(shellY[j]-hitY)*(shellY[j]-hitY)+(shellVelocity[j]-hitZ)*(shellVelocity[j]-hitZ))+0.01F < 1.0F*enemyRadius)
						{
							shellActive[k] = -1;
							shellFireTime[k] = gameTime;
							debrisFlags[k] = 0;
							shellX[k] = hitX;
							shellY2[k] = hitY;
							shellZ[k] = hitZ;
							shellKind[j]--;
							score= score + 100;
							if(shellKind[j] == 0) score= score + 500;
						}
					}
				}
			}

			boolean anyTargetAlive = false;
			for(int j=0; j<maxShells; j++)
			{
				if(shellKind[j] > 0) anyTargetAlive = true;
			}

			if(targetState[1] > 0 | targetState[2] > 0) anyTargetAlive = true;
			if(!anyTargetAlive & targetState[0] > 0)
			{
				targetState[0] = -1;
				engineRpm[0] = gameTime;
				score= score + 10000;
			}
			if(targetState[0] < 0)
			{
				if(gameTime-engineRpm[0] > 1.5F*timeStep & gameTime-engineRpm[0] < 3.5F*timeStep)
				{
					for(int burst=0; burst<6; burst++)
					{
						for(int slot=0; slot<maxShells2; slot++)
						{
							if(shellActive[slot] == 0)
							{
								shellActive[slot] = -1;
								shellFireTime[slot] = gameTime;
								debrisFlags[slot] = 3;
								shellX[slot] = 0.5F*(worldX[0]+worldX[3])+80*(burst-3)*random.nextFloat();
								shellY2[slot] = 0.0f;
								shellZ[slot] = 0.5F*(worldZ[0]+worldZ[1])-80.0F*random.nextFloat();
								slot = maxShells2;
							}
						}
					}
				}
				else if(gameTime-engineRpm[0] > 19.5F*timeStep & gameTime-engineRpm[0] < 20.5F*timeStep)
				{
					for(int burst=0; burst<3; burst++)
					{
						for(int slot=0; slot<maxShells2; slot++)
						{
							if(shellActive[slot] == 0)
							{
								shellActive[slot] = -1;
								shellFireTime[slot] = gameTime;
								debrisFlags[slot] = 3;
								shellX[slot] = 0.5F*(worldX[0]+worldX[3])+100*(burst-1)*random.nextFloat();
								shellY2[slot] = 0.0f;
								shellZ[slot] = 0.5F*(worldZ[0]+worldZ[1])-80.0F*random.nextFloat();
								slot = maxShells2;
							}
						}
					}
				}
			}

			//绘制炮塔准星
			float pointX = 0.0F;
			float pointY = 0.0F;
			float pointZ = fieldDepth;
			float relX = (pointX-cameraX)*cameraMatrix[0]+(pointY-cameraY)*cameraMatrix[1]+(pointZ-cameraZ)*cameraMatrix[2];
			float relY = (pointX-cameraX)*cameraMatrix[3]+(pointY-cameraY)*cameraMatrix[4]+(pointZ-cameraZ)*cameraMatrix[5];
			float relZ = (pointX-cameraX)*cameraMatrix[6]+(pointY-cameraY)*cameraMatrix[7]+(pointZ-cameraZ)*cameraMatrix[8];
			float markerScale = 1.2F*(screenHeight/2)*(enemyRadius/relZ)/focalLength;
			float crossY = 0.0F;
			float crossSize = 0.0F;
			float leadX = 0.0F;
			float leadY = 0.0F;
			float markerSize = 0.0F;
			int centerPx = centerX;
			int markerYPos = screenHeight - borderWidth * clipHalfHeight;
			if(relZ < 5000)
			{
				float dist2ground = relZ;
				if(dist2ground > 5000) dist2ground = 5000;

				float sinElev = (float)Math.sin(degToRad*gunElevation);
				float vSin = muzzleVelocity*sinElev;
				float vCos = (float)muzzleVelocity*(float)Math.cos(degToRad*gunElevation);
				//带空气阻力的弹道下落
				float t = (float)Math.log(1.0F-airDrag*relZ/vCos)/-airDrag;
				float drop = ((airDrag*vSin+gravity)*dist2ground/vCos-gravity*t)/airDrag+4.0F*sinElev+0.7F*0.6F/2.0F;
				crossY = markerYPos-screenHeight/2*(drop/relZ)/focalLength*borderWidth;

				leadX = centerX+(float)(screenHeight/2)*(float)Math.tan(degToRad*turretAngle)/focalLength;
				leadY = centerY-screenHeight/2*(drop/relZ)/focalLength;
				crossSize = 20000.0F/relZ;
				if(crossSize > 20) crossSize = 20;
				markerSize = crossSize/2.0F;

				if(crossY < markerYPos-borderWidth*clipHalfHeight | crossY > markerYPos+borderWidth*clipHalfHeight) crossSize = 0.0F;
			}

			float dx = (pointX-cameraX)*cameraMatrix[0]+(pointY-cameraY)*cameraMatrix[1]+(pointZ-cameraZ)*cameraMatrix[2];
			float dy = (pointX-cameraX)*cameraMatrix[3]+(pointY-cameraY)*cameraMatrix[4]+(pointZ-cameraZ)*cameraMatrix[5];
			float dz = (pointX-cameraX)*cameraMatrix[6]+(pointY-cameraY)*cameraMatrix[7]+(pointZ-cameraZ)*cameraMatrix[8];
			boolean insideFrustum = false;
			int objectSize = 400;
			if(dz > 10 & targetZ > 8000)
			{
				float screenDX = screenHeight / 2 * (dx / dz) / focalLength;
				float screenDY = screenHeight / 2 * (dy / dz) / focalLength;
				float halfExtent = 1.0F * (screenHeight / 2) * (objectSize / dz) / focalLength;
				if (screenDX > -clipHalfWidth - halfExtent & screenDX < clipHalfWidth + halfExtent)
				{
					insideFrustum = true;
				}

				if(insideFrustum)
				{
					offscreen.setColor(Color.red);
					if(gameTime-lastFireTime < reloadThreshold) offscreen.setColor(color15);
					offscreen.drawLine((int)(centerPx-crossSize), (int)crossY, (int)(centerPx+crossSize), (int)crossY);
					offscreen.drawLine(centerPx, (int)(crossY-crossSize), centerPx, (int)(crossY+crossSize));

					offscreen.setFont(f1);
					StringBuffer distText = new StringBuffer();
					distText.append("");
					distText.append((int)dz);
					distText.append(" m");
					String distLabel = distText.toString();
					if(dz >= 0 & dz < 10)
					{
						offscreen.drawString(distLabel, 390, 540);
					}
					else if(dz >= 10 & dz < 100)
					{
						offscreen.drawString(distLabel, 385, 540);
					}
					else if(dz >= 100 & dz < 1000)
					{
						offscreen.drawString(distLabel, 380, 540);
					}
					else if(dz >= 1000 & dz < 10000)
					{
						offscreen.drawString(distLabel, 377, 540);
					}

					offscreen.drawLine((int)(leadX-markerSize), (int)leadY, (int)(leadX+markerSize), (int)leadY);
					offscreen.drawLine((int)leadX, (int)(leadY-markerSize), (int)leadX, (int)(leadY+markerSize));
				}
			}

			//绘制目标框
			boolean onScreen = false;
			float vx = (pointX-viewX)*viewMatrix[0]+(pointY-viewY)*viewMatrix[1]+(pointZ-viewZ)*viewMatrix[2];
			float vy = (pointX-viewX)*viewMatrix[3]+(pointY-viewY)*viewMatrix[4]+(pointZ-viewZ)*viewMatrix[5];
			float vz = (pointX-viewX)*viewMatrix[6]+(pointY-viewY)*viewMatrix[7]+(pointZ-viewZ)*viewMatrix[8];
			if(vz > objectSize & targetZ > 8000)
			{
				float screenDX = screenHeight/2*(vx/vz)/focalLength;
				float screenDY = screenHeight/2*(vy/vz)/focalLength;
				float halfExtent = 1.0F*(screenHeight/2)*(objectSize/vz)/focalLength;
				if(screenDX > -screenWidth/2-halfExtent & screenDX < screenWidth/2+halfExtent)
				{
					onScreen = true;
				}
				if(onScreen)
				{
					int boxX = (int)(screenHeight/2*(vx/vz)/focalLength+centerX);
					int boxY = (int)(screenHeight/2*(vy/vz)/focalLength+centerY);
					int boxBottom = boxY;
					if(vz > objectSize)
					{
						float liftedY = vy + 0.0F;
						vz += (-0.4F)*objectSize;
						boxBottom = (int)(screenHeight/2*(liftedY/vz)/focalLength+centerY);
					}
					if(boxX > 0 & boxX < screenWidth && boxY > 0 & boxY < screenHeight)
					{
						int halfWidth = (int)(screenHeight/2*(0.7F*objectSize/vz)/focalLength);
						int height = (int)(screenHeight/2*(0.5F*objectSize/vz)/focalLength);
						if(halfWidth < 7) halfWidth=7;
						if(halfWidth < 5) halfWidth=5;
						offscreen.setColor(color14);
						offscreen.drawLine(boxX-halfWidth, boxY-height, boxX-halfWidth, boxBottom);
						offscreen.drawLine(boxX-halfWidth, boxBottom, boxX+halfWidth, boxBottom);
						offscreen.drawLine(boxX+halfWidth, boxBottom, boxX+halfWidth, boxY-height);
						offscreen.drawLine(boxX+halfWidth, boxY-height, boxX-halfWidth, boxY-height);
					}
				}
			}
		}
	}
}
