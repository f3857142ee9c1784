import java.applet.Applet;
import java.awt.Font;
import java.util.Random;

public class Tank extends Applet implements Runnable
{
	// --- global variables ---

	public Font font70 = new Font("Courier",Font.BOLD,70);
	public Font bannerFont = new Font("Courier",Font.BOLD|Font.ITALIC,200);

	public float degToRad = 0.01745329f;		// conversion from degrees to radians

	public Random random = new Random();

		// timing and high level control variables...
	public float elapsedTime = 0.f;
	public int gameState = 0;				// state of the game...
									// 0 - beginning menu
									// >0 - game is in progress
									// -1 - game is over
	public int gameOverFlag = 0;			// flag to set -1 game state...
	public float timeStep = 0.02f;				// amount of time taken per frame

		// tank player state variables...
	public int ammo = 5;

	public float[] rotationMatrix = new float[matrixLength];
					// state of the tank (rotation, etc.)

	public float playerX = 0.f;			// x position of the tank
	public float targetY = 0.f;			// y position of the tank
	public float targetZ = 0.f;			// z position of the tank
	public float bodyY = 0.f;			// speed of the tank
	public float clipDistance = 5.2f;

		// enemy state variables...
	public int enemyCount = 10;
	public int[] enemyActive = new int[enemyCount];
		// 1 if a tank, 0 if none...
	public float[][] enemyPositions = new float[enemyCount][matrixLength];
		// orientation of each enemy tank
	public float[] enemyX2 = new float[enemyCount];				// array of enemy tank x positions
	public float[] posY = new float[enemyCount];				// array of enemy tank y positions
	public float[] posZ = new float[enemyCount];				// array of enemy tank z positions
	public float[] enemyOffsets = new float[enemyCount];
	public float[] enemyAngle2 = new float[enemyCount];
	public int[] enemyStates = new int[enemyCount];			// intended rotation rates
	public int[] enemyState = new int[enemyCount];				// array of enemy decision-state variables
	public int[] enemyFlags = new int[enemyCount];				// use of decision state variables
	public int[] enemyCounters = new int[enemyCount];			// use of decision state variables
	public int[] aliveState = new int[enemyCount];
	public float[] enemyAngle3 = new float[enemyCount];
	public int[] elevationInput = new int[enemyCount];			// intended pitch rate


		// enemy helper variables...
	public float collisionRadius = 5.2f;
	public float[][] edgeVectors = new float[enemyCount][matrixLength];
	public float[] baseX = new float[enemyCount];
	public float[] baseY = new float[enemyCount];
	public float[] baseZ = new float[enemyCount];

	public float[] headingY = new float[enemyCount];
	public float[] dragAccel = new float[enemyCount];
	public float[] headingZ = new float[enemyCount];
	public float[] aimX = new float[enemyCount];
	public float[] aimY = new float[enemyCount];
	public float[] aimZ = new float[enemyCount];

		// base state...
	public int baseCount = 3;
	public int[] targetState = new int[baseCount];
	public float[] engineRpm = new float[baseCount];
	public int muzzleVelocity = 1800;
	public float airDrag = 0.2f;
	public float gravity = 9.8f;
	public float fieldWidth = 10000.f;
	public float fieldDepth = 15000.f;


	private final void updateTargetState(int cTank){	// controls all tank tasks
/*******************************************************************
	1st part is ballistic trajectory prediction...
	2nd part is collision detection and avoidance...
	3rd part is steering and gun updating...
 *******************************************************************/
		// t = log(1-mu*r/Cb)/-mu
		// drop = ((mu*Cmu+g)*r/Cb - g*t)/mu

	float crossX = 0.f;
	float crossY = 0.f;
	float crossZ = 0.f;

	float tankRoot = 1E06f;
	float timeSol = 0.f;
	float deltaX = 0.f;
	float deltaY = 0.f;
	float deltaZ = 0.f;
	if (ammo > 0) {

	deltaX = playerX - aimX[cTank];
	deltaZ = targetZ - aimZ[cTank];
	tankRoot = (float) Math.sqrt(deltaX*deltaX + deltaZ*deltaZ) + 0.01f;

	timeSol = tankRoot/(0.9f*muzzleVelocity);

			// distance between tank and point of intersection
			// with the ammo
		float dZ = bodyY * timeSol;
			// velocity * time

		tankRoot = tankRoot - dZ;

	crossX = playerX + dZ*rotationMatrix[6];
	crossY = targetY + dZ*rotationMatrix[7];
	crossZ = targetZ + dZ*rotationMatrix[8];
	}

	if (tankRoot < 20000.f) {
				// tank is in prediction mode
	if (tankRoot < 3000.f)
		enemyCounters[cTank] = 1;
	else
		enemyCounters[cTank] = 0;


	float axy= -dragAccel[cTank];
	float vb2 = (float) Math.sqrt(headingY[cTank]*headingY[cTank] + headingZ[cTank]*headingZ[cTank]);
	float Cmu = muzzleVelocity*axy;
	float Cb = muzzleVelocity*vb2 + enemyOffsets[cTank];
	float flightTime = (float) Math.log(1-airDrag*tankRoot/Cb)/-airDrag;

	deltaX = ((airDrag*Cmu+gravity)*tankRoot/Cb - gravity*flightTime)/airDrag;
	deltaY = aimY[cTank] + -deltaX;

	deltaZ = Math.abs(deltaX/tankRoot/(degToRad*timeStep));
	if (deltaY <= crossY) {
		if (deltaZ > 25)
		{	
		elevationInput[cTank] = -5;
		}

		else
	elevationInput[cTank] = -1;
	} else {
		if (deltaZ > 25)
		{	
			elevationInput[cTank] = 5;
	}
	else {
	elevationInput[cTank] = 1;
	}
	}


		// check if another tank is in the line of fire
	for (int c = 0; c < enemyCount; c++)
	if (c != cTank)
	if (enemyActive[c] > 0) {

			float Rvy = headingZ[cTank];
			float Rvx = -headingY[cTank];

		if ((Math.abs(Rvy*(enemyX2[c]-enemyX2[cTank]) + Rvx*(posZ[c]-posZ[cTank])) < collisionRadius) & (headingY[cTank]*(enemyX2[c]-enemyX2[cTank]) + headingZ[cTank]*(posZ[c]-posZ[cTank]) > 0.f))
	{					// another tank is in the way
		enemyCounters[cTank] = 0;			// do not allow firings...
	}
	}

			// check if base is in the way of this prediction
	for (int b = 0; b < baseCount; b++)
	if (targetState[b] > 0)
	{
			// rotate around y...
			float Rvy = headingZ[cTank];
			float Rvx = -headingY[cTank];

			float baseX = 0.f;
			float baseY = fieldDepth;
			float baseSafety = 90.f;
		if (b == 0)
		{
			baseX = 0.f;
			baseSafety = 200.f;
		} else if (b == 1)
		{
			baseX = -0.5f*fieldWidth;
			baseSafety = 90.f;
		} else if (b == 2)
		{
			baseX = 0.5f*fieldWidth;
			baseSafety = 90.f;
		}

		if ((Math.abs(Rvy*(baseX-enemyX2[cTank]) + Rvx*(baseY-posZ[cTank])) < baseSafety) & (headingY[cTank]*(baseX-enemyX2[cTank]) + headingZ[cTank]*(baseY-posZ[cTank]) > 0.f))
	{					// a base is in the way
		enemyCounters[cTank] = 0;			// do not allow firings...
	}

		if ((float) Math.sqrt((baseX-enemyX2[cTank])*(baseX-enemyX2[cTank]) + (baseY-posZ[cTank])*(baseY-posZ[cTank])) < baseSafety + clipDistance)
	{					// base is just in front
		enemyCounters[cTank] = 0;
	}
	}

	float bTime = 2*enemyOffsets[cTank]*timeSol;

		// compare with position of enemy during travel...
	deltaX = (crossX-enemyX2[cTank]+bTime*enemyPositions[cTank][6])*enemyPositions[cTank][0] + (crossY-posY[cTank])*enemyPositions[cTank][1] + (crossZ-posZ[cTank]+bTime*enemyPositions[cTank][8])*enemyPositions[cTank][2];

	deltaY = (crossX-enemyX2[cTank]+bTime*enemyPositions[cTank][6])*enemyPositions[cTank][6] + (crossY-posY[cTank])*enemyPositions[cTank][7] + (crossZ-posZ[cTank]+bTime*enemyPositions[cTank][8])*enemyPositions[cTank][8];
			// >0 -> point is in front of the enemy
			// <0 -> point is behind the enemy

		if (deltaY >=0.f & deltaY < 0.1f)
			deltaY = .1f;
		else if (deltaY < 0.f & deltaY > -0.1f)
			deltaY = -.1f;

		deltaZ = Math.abs(deltaX/tankRoot/(degToRad*timeStep));

	int scale = 40;

	if (deltaX >= 0.f) {
	if (deltaZ > 100*scale || deltaY < 0.f)
	{
		enemyState[cTank] = 4;
	} else if (deltaZ <= 100*scale & deltaZ > 20*scale)
		enemyState[cTank] = 1;
	else
		enemyState[cTank] = 0;


	} else if (deltaX < 0.f) {
	if (deltaZ > 100*scale || deltaY < 0.f)
	
		enemyState[cTank] = -4;
	else if (deltaZ <= 100*scale & deltaZ > 20*scale)
		enemyState[cTank] = -1;
	else
		enemyState[cTank] = 0;
	
	}


		// rotation input states, and gun updating...
		// -- intended rotation rates -- 

		deltaX = (crossX - baseX[cTank])*edgeVectors[cTank][0] + (crossY - baseY[cTank])*edgeVectors[cTank][1] + (crossZ - baseZ[cTank])*edgeVectors[cTank][2];
		deltaY = (crossX - baseX[cTank])*edgeVectors[cTank][6] + (crossY - baseY[cTank])*edgeVectors[cTank][7] + (crossZ - baseZ[cTank])*edgeVectors[cTank][8];
		deltaZ = Math.abs(deltaX/tankRoot/(degToRad*timeStep));

	int rateScale = 20;

	if (deltaX >= 0.f) {
	if (deltaZ > 5*rateScale || deltaY < 0.f) enemyStates[cTank] = 4*rateScale;
	else if (deltaZ > 2*rateScale & deltaZ <= 5*rateScale) enemyStates[cTank] = 2*rateScale;
	else if (deltaZ > 15 & deltaZ <= 2*rateScale) enemyStates[cTank] = 10;

	else if (deltaZ <= 15) enemyStates[cTank] = (int) (5*random.nextFloat()) - 2;
	} else if (deltaX < 0.f) {
	if (deltaZ > 5*rateScale || deltaY < 0.f) enemyStates[cTank] = -4*rateScale;
	else if (deltaZ > 2*rateScale & deltaZ <= 5*rateScale) enemyStates[cTank] = -2*rateScale;
	else if (deltaZ > 15 & deltaZ <= 2*rateScale) enemyStates[cTank] = -10;

	else if (deltaZ <= 15) enemyStates[cTank] = -(int) (5*random.nextFloat()) + 2;
	}

		// -- side shortest distance computation --
		// note that tanks are not controlling to shoot but to avoid

		// look to either side keeping both candidates for shortest distances 
		// positive and non-positive, respectively...
		float closeAhead = 10000.f;
		float closeAheadTimes10 = 100000.f;
		float closeBehind = -10000.f;
	float closeBehindTimes10 = 100000.f;
		for (int c = 0; c < enemyCount; c++)
		if (c != cTank & enemyActive[c] != 0)
		{
		float nRz = (enemyX2[c]-enemyX2[cTank])*enemyPositions[cTank][0] + (posY[c]-posY[cTank])*enemyPositions[cTank][1] + (posZ[c]-posZ[cTank])*enemyPositions[cTank][2];
		float nNz = (enemyX2[c]-enemyX2[cTank])*enemyPositions[cTank][6] + (posY[c]-posY[cTank])*enemyPositions[cTank][7] + (posZ[c]-posZ[cTank])*enemyPositions[cTank][8];

		if (nRz > closeBehind & nRz <= 0.f & nNz > 0.f)

		{
							closeBehind = nRz;
							closeBehindTimes10 = nNz;
		}


		if (nRz < closeAhead & nRz > 0.f & nNz > 0.f)
			{
							closeAhead = nRz;
							closeBehindTimes10 = nNz;

			}
		}

		if (closeBehind > -5*collisionRadius & closeAhead > 5*collisionRadius)
		{
			enemyState[cTank] = 1;
		} else if (closeBehind < -5*collisionRadius & closeAhead < 5*collisionRadius)
		{
			enemyState[cTank] = -1;
		}
			


	if (tankRoot > 400.f) {
		enemyFlags[cTank] = 1;
	} else if (tankRoot <= 400.f & aliveState[cTank] == 1) {
		enemyFlags[cTank] = 0;
	} else if (tankRoot <= 400.f & aliveState[cTank] == 0) {
		enemyFlags[cTank] = 1;
	}

	}

	}	// end tank step...


	private final void spawnTargets() {
		if (gameState == 0) {
			for (int c = 0; c < enemyCount; c++) {
			enemyActive[c] = 1;
			if (c < 3) {
				enemyX2[c] = 2200.f;
				posY[c] = -0.5f;
				posZ[c] = 3500.f;
				enemyAngle2[c] = 0.f;
			} else if (c >= 3 & c < 6) {
				enemyX2[c] = -2800.f;
				posY[c] = -0.5f;
				posZ[c] = 4800.f;
				enemyAngle2[c] = 0.f;
			} else if (c >= 6) {
				enemyX2[c] = 0.f;
				posY[c] = -0.5f;
				posZ[c] = 1500+(c-6)+500;
				enemyAngle2[c] = 0.f;
			}

		enemyPositions[c][0] = -1.f;
		enemyPositions[c][1] = 0.f;
		enemyPositions[c][2] = 0.f;

		enemyPositions[c][3] = 0.f;
		enemyPositions[c][4] = 1.f;
		enemyPositions[c][5] = 0.f;

		enemyPositions[c][6] = 0.f;
		enemyPositions[c][7] = 0.f;
		enemyPositions[c][8] = -1.f;


			enemyState[c] = 0;
			enemyFlags[c] = 0;
			enemyCounters[c] = 0;
			enemyAngle3[c] = 0.f;


			}



		} else if (gameState > 0) {					// game is in progress
		float rNext = 0;
	for (int c = 0; c < enemyCount; c++) {
		if (enemyActive[c] == 0) {				// create a tank if there is room
				if (targetZ < 3000.f) {
				if (playerX >= 0.f) {
				if (random.nextFloat() < 0.7f) {
					enemyActive[c] = 1;
					enemyX2[c] = 1100.f;
					posY[c] = -0.5f;
					posZ[c] = 4600.f;
				} else {
					enemyActive[c] = 1;
					enemyX2[c] = -1500.f;
					posY[c] = -0.5f;
					posZ[c] = 5900.f;
				}
				} else {
				if (random.nextFloat() < 0.3f) {
					enemyActive[c] = 1;
					enemyX2[c] = 1100.f;
					posY[c] = -0.5f;
					posZ[c] = 4600.f;
				} else {
					enemyActive[c] = 1;
					enemyX2[c] = -1500.f;
					posY[c] = -0.5f;
					posZ[c] = 5900.f;
				}
				}
			} else if (targetZ >= 3000.f & targetZ < 5000.f) {
				if (playerX >= 0.f) {
				if (random.nextFloat() < 0.7f) {
					enemyActive[c] = 1;
					enemyX2[c] = 900.f;
					posY[c] = -0.5f;
					posZ[c] = 7400.f;
				} else {
					enemyActive[c] = 1;
					enemyX2[c] = -500.f;
					posY[c] = -0.5f;
					posZ[c] = 7400.f;
				}
				} else {
				if (random.nextFloat() < 0.3f) {
					enemyActive[c] = 1;
					enemyX2[c] = 900.f;
					posY[c] = -0.5f;
					posZ[c] = 7400.f;
				} else {
					enemyActive[c] = 1;
					enemyX2[c] = -500.f;
					posY[c] = -0.5f;
					posZ[c] = 7400.f;
				}
				}
			} else if (targetZ >= 5000.f & targetZ < 7000.f) {
				if (playerX >= 0.f) {
				if (random.nextFloat() < 0.7f) {
					enemyActive[c] = 1;
					enemyX2[c] = 2500.f;
					posY[c] = -0.5f;
					posZ[c] = 13000.f;
				} else {
					enemyActive[c] = 1;
					enemyX2[c] = -1900.f;
					posY[c] = -0.5f;
					posZ[c] = 9500.f;
				}
				} else {
				if (random.nextFloat() < 0.3f) {
					enemyActive[c] = 1;
					enemyX2[c] = 2500.f;
					posY[c] = -0.5f;
					posZ[c] = 13000.f;
				} else {
					enemyActive[c] = 1;
					enemyX2[c] = -1900.f;
					posY[c] = -0.5f;
					posZ[c] = 9500.f;
				}
				}
			} else if (targetZ >= 7000.f & targetZ < 10500.f) {

				rNext = random.nextFloat();
				if (rNext < 0.2f) {
					enemyActive[c] = 1;
					enemyX2[c] = 0.f;
					posY[c] = -0.5f;
					posZ[c] = fieldDepth;
				} else if (rNext >= 0.2f & rNext < 0.6f) {
					enemyActive[c] = 1;
					enemyX2[c] = 2500.f;
					posY[c] = -0.5f;
					posZ[c] = 12500.f;
				} else if (rNext >= 0.6f & rNext < 0.8f) {
					enemyActive[c] = 1;
					enemyX2[c] = -0.5f*fieldWidth;
					posY[c] = -0.5f;
					posZ[c] = fieldDepth;
				} else {
					enemyActive[c] = 1;
					enemyX2[c] = 0.5f*fieldWidth;
					posY[c] = -0.5f;
					posZ[c] = fieldDepth;
				}
			} else if (targetZ >= 10500.f) {


				rNext = random.nextFloat();
				// make the probability depend on the states of the bases
				if (rNext < .3f*targetState[0]/5) {
				if (targetState[0] > 0) {
					enemyActive[c] = 1;
					enemyX2[c] = 10.f*random.nextFloat();
					posY[c] = -0.5f;
					posZ[c] = fieldDepth;
					enemyOffsets[c] = 0;
				}
				} else if (rNext >= .6f & rNext < .6f+.1f*targetState[1]/3  && targetState[1] > 0) {
					enemyActive[c] = 1;
					enemyX2[c] = -0.5f*fieldWidth;
					posY[c] = -0.5f;
					posZ[c] = fieldDepth;
				} else if (rNext >= .8f & rNext < .8f+.1f*targetState[2]/3  && targetState[2] > 0)
				{
					enemyActive[c] = 1;
					enemyX2[c] = 0.5f*fieldWidth;
					posY[c] = -0.5f;
					posZ[c] = fieldDepth;
				}

			}
		}
	} 

		gameOverFlag = 0;			// this flag is set to one if a target still exists
		for (int c = 0; c < enemyCount; c++)
			if (enemyActive[c] != 0)
			gameOverFlag = 1;
		for (int b = 0; b < baseCount; b++)
			if (targetState[b] > 0)
			{
				gameOverFlag = 1;
			} else if (targetState[b] < 0)
			{
		if (elapsedTime - engineRpm[b] < 5.f)
			gameOverFlag = 1;
			}
			// -1 will end the game
		if (gameOverFlag == 0) {
			gameState = -1;
		}


	} 

}	// end of spawnTarget function

}
