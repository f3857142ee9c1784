import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Random;

public class Tank extends Applet implements Runnable
{
	public Graphics offscreen;
	public Font font20 = new Font ("Courier", Font .BOLD, 20);
	public Font titleFont = new Font ("Courier", Font .BOLD, 25);
	public Font bigFont = new Font ("Courier", Font .BOLD, 35);
	public Font hugeFont = new Font ("Courier", Font .BOLD | Font .ITALIC, 150);
	public Font font70 = new Font ("Courier", Font .BOLD, 70);
	public Font bannerFont = new Font ("Courier", Font .BOLD | Font .ITALIC, 200);
	public int playerHit = 0;
	public Random rnd = new Random ( );
	public int viewHeight = 550;
	public int viewWidth = 800;
	public float fallTime  = 0.04f;
	public float simTime = 0.0f;
	public int score = 0;
	public int frameCount = 0;
	public int playerLives = 5;
	public float [] playerMatrix = new float[matrixLength];
	public float playerX = 0f;
	public float playerY = 0f;
	public float playerZ = 0f;
	public float playerDeathTime = 0f;
	public float blastSize = 4f;
	public float tankDepth = 5.2f;
	public int numEnemies = 10;
	public int[] enemyActive = new int[numEnemies];
	public float enemyX2[] = new float[numEnemies];
	public float enemyY2[] = new float[numEnemies];
	public float enemyZ2[] = new float[numEnemies];
	public float enemyDeathTime[] = new float[numEnemies];
	public float collisionRadius = 5.2f;
	public int power = 1800;
	public float explosionDuration = 10f;
	public float aeroResistance = 0.2f;
	public float gravity = 9.8f;
	public int [] shellType = new int[maxShells2];
	public float [] shellX = new float[maxShells2];
	public float [] shellY2 = new float[maxShells2];
	public float [] shellZ2 = new float[maxShells2];
	public float [] shellSpeed = new float[maxShells2];
	public float [] shellY = new float[maxShells2];
	public float [] shellZ = new float[maxShells2];
	public float [] shellTime = new float[maxShells2];
	public int [] shellGroundHit = new int[maxShells2];
	public float fieldWidth = 10000f;
	public float fieldLength = 15000f;
	public float fovScale = (float) Math.tan(fieldOfView * degToRad);
	public int windowX = viewWidth / 2;
	public int windowY = viewHeight / 2;
	public float cannonX = 0f;
	public float cannonY = 0f;
	public float cannonZ = 0f;
	public float [] cannonMatrix = new float[matrixLength];
	public float viewX = 0f;
	public float viewY = 0f;
	public float viewZ = 0f;
	public float [] lookPoint = new float[matrixLength];
	public int blastWidth = 30;
	public int blastHeight = 15;
	public int borderWidth = 4;


	private final void drawShell(int toShootEnemy)
	{
		int shellPoints = 8;
		float [] vPointsX = new float[shellPoints];
		float [] vPointsY = new float[shellPoints];

	float d3 = (shellX[toShootEnemy] - viewX) * lookPoint[0] + (shellY2[toShootEnemy] - viewY) * lookPoint[1] + (shellZ2[toShootEnemy] - viewZ) * lookPoint[2];
	float v = (shellX[toShootEnemy] - viewX) * lookPoint[3] + (shellY2[toShootEnemy] - viewY) * lookPoint[4] + (shellZ2[toShootEnemy] - viewZ) * lookPoint[5];
	float w = (shellX[toShootEnemy] - viewX) * lookPoint[6] + (shellY2[toShootEnemy] - viewY) * lookPoint[7] + (shellZ2[toShootEnemy] - viewZ) * lookPoint[8];

		if (w > 10f)
		{
		float rx = Math.abs(w) + 0.01f;

		// Delay before the debris of an exploded shell starts to show
		float r2 = 0.03f * explosionDuration;

		float S1 = viewHeight / 2 * (d3 / rx) / fovScale + windowX;
		float S = viewHeight / 2 * (v / rx) / fovScale + windowY;

// 		Smoke trail

	if ((simTime - shellTime[toShootEnemy] > 1.5f*fallTime) & (shellType[toShootEnemy] > 0))
	{
// 		Point slightly behind the shell along its velocity

	float t1 = shellX[toShootEnemy] - 0.8f*shellSpeed[toShootEnemy]*fallTime;
	float t2 = shellY2[toShootEnemy] - 0.8f*shellY[toShootEnemy]*fallTime;
	float t3 = shellZ2[toShootEnemy] - 0.8f*shellZ[toShootEnemy]*fallTime;

	float fU = (t1 - viewX) * lookPoint[0] + (t2 - viewY) * lookPoint[1] + (t3 - viewZ) * lookPoint[2];
	float fF = (t1 - viewX) * lookPoint[3] + (t2 - viewY) * lookPoint[4] + (t3 - viewZ) * lookPoint[5];
	float rTrail = Math.abs((t1 - viewX) * lookPoint[6] + (t2 - viewY) * lookPoint[7] + (t3 - viewZ) * lookPoint[8]) + 0.01f;

	float trailX = viewHeight / 2 * (fU / rTrail) / fovScale + windowX;
	float trailY = viewHeight / 2 * (fF / rTrail) / fovScale + windowY;

	offscreen.setColor(Color.yellow);
	offscreen.drawLine((int)trailX,(int)trailY,(int)S1,(int)S);

	}

		float sDistance = 0.2f;
		// cos(45 degrees), for the diagonal points of the octagon
		float f6 = 0.7071068f;
		float rScope2 = viewHeight / 2 * (sDistance / rx) / fovScale;

		boolean cR = false;

		if (((S1 >= -rScope2) & (S1 < viewWidth + rScope2)) && ((S >= -rScope2) & (S < viewHeight + rScope2)))
		cR = true;

		if (cR == true)
		{
			if (shellType[toShootEnemy] > 0)
			{
			if (simTime - shellTime[toShootEnemy] > 0.5f*fallTime)
			{
				vPointsX[0] = (S1+0);
				vPointsY[0] = (S-rScope2);
				vPointsX[1] = (S1- f6*rScope2);
				vPointsY[1] = (S-f6*rScope2);
				vPointsX[2] = (S1-rScope2);
				vPointsY[2] = (S-0);
				vPointsX[3] = (S1- f6*rScope2);
				vPointsY[3] = (S+f6*rScope2);
				vPointsX[4] = (S1+0);
				vPointsY[4] = (S+rScope2);
				vPointsX[5] = (S1+f6*rScope2);
				vPointsY[5] = (S+f6*rScope2);
				vPointsX[6] = (S1+rScope2);
				vPointsY[6] = (S+0);
				vPointsX[7] = (S1+f6*rScope2);
				vPointsY[7] = (S-f6*rScope2);
			clipAndFillPolygon(vPointsX,vPointsY,shellPoints,0,6);
			}
			}

// Stars


			else if (shellType[toShootEnemy] < 0 && ((simTime - shellTime[toShootEnemy] > 0.5f*fallTime) & (simTime - shellTime[toShootEnemy] < 10*fallTime)))
			{
			float rScope3 = (rScope2*(10*rnd.nextFloat()))/borderWidth;
			if (rScope3 > 5f)
			{
			rScope3 = 0.3f;
			}
				vPointsX[0] = (S1+0);
				vPointsY[0] = (S-rScope3);
				vPointsX[1] = (S1- f6*rScope3);
				vPointsY[1] = (S-f6*rScope3);
				vPointsX[2] = (S1-rScope3);
				vPointsY[2] = (S-0);
				vPointsX[3] = (S1- f6*rScope3);
				vPointsY[3] = (S+f6*rScope3);
				vPointsX[4] = (S1+0);
				vPointsY[4] = (S+rScope3);
				vPointsX[5] = (S1+f6*rScope3);
				vPointsY[5] = (S+f6*rScope3);
				vPointsX[6] = (S1+rScope3);
				vPointsY[6] = (S+0);
				vPointsX[7] = (S1+f6*rScope3);
				vPointsY[7] = (S-f6*rScope3);

				int col = 0,col2 = 106;
					if (frameCount % 3 == 0)
					col2 = 6;
			clipAndFillPolygon(vPointsX,vPointsY,shellPoints,col,col2);
			}

		}

		// If the shell has blown up, lift the debris

		if ((shellType[toShootEnemy] < 0) & (simTime - shellTime[toShootEnemy] > r2))
		drawDebris(simTime - shellTime[toShootEnemy] - r2,shellX[toShootEnemy],shellY2[toShootEnemy],shellZ2[toShootEnemy],blastSize,shellGroundHit[toShootEnemy]);
			}

	// Same again as seen through the cannon sight

	float r = (shellX[toShootEnemy] - cannonX) * cannonMatrix[0] + (shellY2[toShootEnemy] - cannonY) * cannonMatrix[1] + (shellZ2[toShootEnemy] - cannonZ) * cannonMatrix[2];
	float U = (shellX[toShootEnemy] - cannonX) * cannonMatrix[3] + (shellY2[toShootEnemy] - cannonY) * cannonMatrix[4] + (shellZ2[toShootEnemy] - cannonZ) * cannonMatrix[5];
	float F = (shellX[toShootEnemy] - cannonX) * cannonMatrix[6] + (shellY2[toShootEnemy] - cannonY) * cannonMatrix[7] + (shellZ2[toShootEnemy] - cannonZ) * cannonMatrix[8];

	if (F > 0.01f)
	{
		float r2 = 0.03f * explosionDuration;
		float S1 = viewHeight / 2 * (r / F) / fovScale + windowX;
		float S = viewHeight / 2 * (U / F) / fovScale + windowY;

		float sDistance = 0.2f;
		float f6 = 0.7071068f;
	float rScope2 = viewHeight / 2 * (sDistance / F) / fovScale / borderWidth;

	boolean cR = false;
		if (((S1 >= windowX - blastWidth - rScope2) & (S1 < windowX + blastWidth + rScope2)) && ((S >= windowY - blastHeight - rScope2) & (S < windowY + blastHeight + rScope2)))
		cR = true;

		if (cR == true)
		{
			if (shellType[toShootEnemy] > 0)
			{
			if (simTime - shellTime[toShootEnemy] > 0.5f*fallTime)
			{
				vPointsX[0] = (S1+0);
				vPointsY[0] = (S-rScope2);
				vPointsX[1] = (S1- f6*rScope2);
				vPointsY[1] = (S-f6*rScope2);
				vPointsX[2] = (S1-rScope2);
				vPointsY[2] = (S-0);
				vPointsX[3] = (S1- f6*rScope2);
				vPointsY[3] = (S+f6*rScope2);
				vPointsX[4] = (S1+0);
				vPointsY[4] = (S+rScope2);
				vPointsX[5] = (S1+f6*rScope2);
				vPointsY[5] = (S+f6*rScope2);
				vPointsX[6] = (S1+rScope2);
				vPointsY[6] = (S+0);
				vPointsX[7] = (S1+f6*rScope2);
				vPointsY[7] = (S-f6*rScope2);

			clipAndFillPolygon(vPointsX,vPointsY,shellPoints,1,9);
			}
			}

// Stars


			else if (shellType[toShootEnemy] < 0 && ((simTime - shellTime[toShootEnemy] > 0.5f*fallTime) & (simTime - shellTime[toShootEnemy] < 10*fallTime)))
			{
			float rScope3 = (rScope2*(10*rnd.nextFloat()))/borderWidth;
			if (rScope3 > 1.5f)
			{
			rScope3 = 0.1f;
			}
				vPointsX[0] = (S1+0);
				vPointsY[0] = (S-rScope3);
				vPointsX[1] = (S1- f6*rScope3);
				vPointsY[1] = (S-f6*rScope3);
				vPointsX[2] = (S1-rScope3);
				vPointsY[2] = (S-0);
				vPointsX[3] = (S1- f6*rScope3);
				vPointsY[3] = (S+f6*rScope3);
				vPointsX[4] = (S1+0);
				vPointsY[4] = (S+rScope3);
				vPointsX[5] = (S1+f6*rScope3);
				vPointsY[5] = (S+f6*rScope3);
				vPointsX[6] = (S1+rScope3);
				vPointsY[6] = (S+0);
				vPointsX[7] = (S1+f6*rScope3);
				vPointsY[7] = (S-f6*rScope3);
			clipAndFillPolygon(vPointsX,vPointsY,shellPoints,1,5);
			}

		}

		// If the shell has blown up, lift the debris

		if ((shellType[toShootEnemy] < 0) & (simTime - shellTime[toShootEnemy] > r2))
		drawDebris(simTime - shellTime[toShootEnemy] - r2,shellX[toShootEnemy],shellY2[toShootEnemy],shellZ2[toShootEnemy],blastSize,shellGroundHit[toShootEnemy]);

		}
		vPointsX = null;
		vPointsY = null;
	}




	private final void updateShell(int toShootEnemy)
	{
		if (shellType[toShootEnemy] > 0)
		{
		float ySpeed = 0;

		float oldCoordX = shellX[toShootEnemy], oldCoordY = shellY2[toShootEnemy], oldCoordZ = shellZ2[toShootEnemy] ,xSpeed = 0;

		float margin = 0.07f * tankDepth;

		float velocity =  (shellSpeed[toShootEnemy]) * (playerX - shellX[toShootEnemy]) +(shellY[toShootEnemy]) * (playerY - shellY2[toShootEnemy]) +(shellZ[toShootEnemy]) * (playerZ - shellZ2[toShootEnemy]);
         // velocity is not negative while the shell is moving towards the player

         if (((playerLives != 0) & (velocity >= 0) & (shellType[toShootEnemy]>0)) && (float) Math.sqrt((playerX-shellX[toShootEnemy])*(playerX-shellX[toShootEnemy]) + (playerY-shellY2[toShootEnemy])*(playerY-shellY2[toShootEnemy]) + (playerZ-shellZ2[toShootEnemy])*(playerZ-shellZ2[toShootEnemy])) <= power*fallTime){

           // betaTemp is the parameter of the point on the shell's line (ux+X, uy+Y, uz+Z)
           // that comes closest to the player

            float speedSquared = shellSpeed[toShootEnemy]*shellSpeed[toShootEnemy] + shellY[toShootEnemy]*shellY[toShootEnemy] + shellZ[toShootEnemy]*shellZ[toShootEnemy];
  			float betaTemp = (playerX-shellX[toShootEnemy])*shellSpeed[toShootEnemy]/speedSquared + (playerY - shellY2[toShootEnemy])*shellY[toShootEnemy]/speedSquared + (playerZ - shellZ2[toShootEnemy])*shellZ[toShootEnemy]/speedSquared;

  			float posShellX = shellX[toShootEnemy] + shellSpeed[toShootEnemy]*betaTemp;
  			float posShellY = shellY2[toShootEnemy] + shellY[toShootEnemy]*betaTemp;
  			float posShellZ = shellZ2[toShootEnemy] + shellZ[toShootEnemy]*betaTemp;

   			// distance from that point to the centre of the player

      		if ((float) Math.sqrt((playerX - posShellX)*(playerX - posShellX) + (playerY - posShellY)*(playerY - posShellY) + (playerZ - posShellZ)*(playerZ - posShellZ)) + 0.01f < 0.25f * tankDepth)
        		{
         	   shellType[toShootEnemy] = -1;
           			 playerHit = 1;
					updateSound();
           			 shellTime[toShootEnemy] = simTime;
           			 shellGroundHit[toShootEnemy] = 0;
  			         shellX[toShootEnemy] = posShellX;
            		shellY2[toShootEnemy] = posShellY;
            		shellZ2[toShootEnemy] = posShellZ;

                	playerLives--;
                	if (playerLives <= 0)
                	{
                    	playerLives = -1;
                    	playerDeathTime  = simTime;
                    	playerY += -0.1f;
                    	// move player back by the length of the tank
                    	playerX += -tankDepth * playerMatrix[6];
                    	playerZ += -tankDepth * playerMatrix[8];
                	}
        		}
      }


		for(int n = 0;n < numEnemies;n++)
		{

			// equivalent for enemy

    		velocity =  (shellSpeed[toShootEnemy]) * (enemyX2[n] - shellX[toShootEnemy]) + (shellY[toShootEnemy]) * (enemyY2[n] - shellY2[toShootEnemy]) +  (shellZ[toShootEnemy]) * (enemyZ2[n] - shellZ2[toShootEnemy]);

   	      if (((enemyActive[n] != 0) & (velocity >= 0) & (shellType[toShootEnemy]>0)) && (float) Math.sqrt((enemyX2[n]-shellX[toShootEnemy])*(enemyX2[n]-shellX[toShootEnemy])
 + (enemyY2[n]-shellY2[toShootEnemy])*(enemyY2[n]-shellY2[toShootEnemy]) + (enemyZ2[n]-shellZ2[toShootEnemy])*(enemyZ2[n]-shellZ2[toShootEnemy])) < 100)
   	      {
			float speedSquared = shellSpeed[toShootEnemy]*shellSpeed[toShootEnemy] + shellY[toShootEnemy]*shellY[toShootEnemy] + shellZ[toShootEnemy]*shellZ[toShootEnemy];

  		  float betaTemp = (enemyX2[n] - shellX[toShootEnemy])*shellSpeed[toShootEnemy]/speedSquared
+ (enemyY2[n] - shellY2[toShootEnemy])*shellY[toShootEnemy]/speedSquared + (enemyZ2[n] - shellZ2[toShootEnemy])*shellZ[toShootEnemy]/speedSquared;

   	  		float posShellX = shellX[toShootEnemy] + shellSpeed[toShootEnemy]*betaTemp;
   	  		float posShellY = shellY2[toShootEnemy] + shellY[toShootEnemy]*betaTemp;
			float posShellZ = shellZ2[toShootEnemy] + shellZ[toShootEnemy]*betaTemp;

			if ((float) Math.sqrt((enemyX2[n] - posShellX)*(enemyX2[n] - posShellX)
 + (enemyY2[n] - posShellY)*(enemyY2[n] - posShellY) + (enemyZ2[n] - posShellZ)*(enemyZ2[n] - posShellZ)) + 0.01f < 0.25f * collisionRadius)
       {
            	shellType[toShootEnemy] = -1;
               shellTime[toShootEnemy] = simTime;
               shellGroundHit[toShootEnemy] = 0;
               shellX[toShootEnemy] = posShellX;
               shellY2[toShootEnemy] = posShellY;
               shellZ2[toShootEnemy] = posShellZ;

               // enemy hit, update details
                enemyActive[n]--;
                score += 100;

				if (enemyActive[n] <= 0)
                {
                    // no more lives, so mark the enemy as destroyed

                    enemyActive[n] = -1;
                    enemyDeathTime[n] = simTime;
                   score += 500;
                }
		}
		}
		}
		// shell has reached the ground, explode at that level
		if ((shellY2[toShootEnemy] > 0) & (shellType[toShootEnemy] > 0))
		{
				shellType[toShootEnemy] = -1;
				shellTime[toShootEnemy] = simTime;
				shellGroundHit[toShootEnemy] = 1;
				}

		// Shell too far away from play area: delete it without an explosion

		if (shellType[toShootEnemy] > 0)
		{
			if ((shellX[toShootEnemy] < -0.5f*fieldWidth-50) | (shellX[toShootEnemy] > 0.5f*fieldWidth + 50))
    		{
        		shellType[toShootEnemy] = 0;
			}

			if ((shellZ2[toShootEnemy] < -50) | (shellZ2[toShootEnemy] > fieldLength + 50))
   			{
	            shellType[toShootEnemy] = 0;
			}
		}




		if ((shellTime[toShootEnemy] - simTime > 6f) & (shellType[toShootEnemy] > 0))
		{
			shellType[toShootEnemy] = 0;
				shellTime[toShootEnemy] = simTime;
				shellGroundHit[toShootEnemy] = 1;
		}

		if (shellType[toShootEnemy] > 0)
		{
		// compute deceleration due to air resistance, plus gravity
			ySpeed = aeroResistance;
			shellSpeed[toShootEnemy] += -ySpeed * shellSpeed[toShootEnemy] * fallTime;
			shellY[toShootEnemy] += -ySpeed * shellY[toShootEnemy] * fallTime + gravity * fallTime;
			shellZ[toShootEnemy] += -ySpeed * shellZ[toShootEnemy] * fallTime;
		// move the shell according to its new speed

			shellX[toShootEnemy] += shellSpeed[toShootEnemy] * fallTime;
			shellY2[toShootEnemy] += shellY[toShootEnemy] * fallTime;
			shellZ2[toShootEnemy] += shellZ[toShootEnemy] * fallTime;
		}
		}
		if (shellType[toShootEnemy] < 0 && simTime - shellTime[toShootEnemy] > explosionDuration)
			shellType[toShootEnemy] = 0;
	}

}
