import java.applet.Applet;
import java.awt.Font;
import java.util.Random;

public class Tank extends Applet implements Runnable
{
	public Font f5 = new Font("Courier", Font.BOLD, 35);
	public Font f6 = new Font("Courier", Font.BOLD | Font.ITALIC, 150);
	public Font f7 = new Font("Courier", Font.BOLD, 70);
	public Font f8 = new Font("Courier", Font.BOLD | Font.ITALIC, 200);
	
	public float degToRad = 0.01745329F;
	public Random random = new Random();
	public float timeStep = 0.02F;
	public int ammo = 5;

	public float [] rotationMatrix = new float [matrixLength];

	public float playerX = 0, targetY = 0, targetZ = 0;

	public float bodyY = 0;

	public int enemyCount = 10;

	public int [] enemyActive = new int [enemyCount];
	public float [] enemyX2 = new float [enemyCount];
	public float [] posZ = new float [enemyCount];
	public float collisionRadius = 5.2F;
	
	public int baseCount = 3;
	public int [] targetState = new int [baseCount];

	public float [] tankX = new float [maxShells];
	public float [] shellVelocity = new float [maxShells];
	public float [] shellAge = new float [maxShells];
	public int [] shellOwners = new int [maxShells];
	public int [] fireReady = new int [maxShells];
	public int [] lowerUpperKey = new int [maxShells];
	
	public float [] forwardX = new float [maxShells];
	public float [] forwardY = new float [maxShells];
	public float [] forwardZ = new float [maxShells];
	
	public float [] enemyX = new float [maxShells];
	public float [] enemyAngle = new float [maxShells];
	public float [] enemyY = new float [maxShells];

	public int muzzleVelocity = 1800;
	public float airDrag = 0.2F;
	public float gravity = 9.8F;
	
	public float fieldWidth = 10000;
	public float fieldDepth = 15000;

	// Predicts where the player will be and sets the turn, elevation and fire keys for one enemy tank
	private final void aimAtTarget(int activeShellCounter)
	{
		float range = 1000000, distance = 0, interceptX = 0, interceptY = 0, interceptZ = 0;

			if (ammo > 0)
			{
				distance = (float)Math.sqrt((playerX - enemyX[activeShellCounter]) * (playerX - enemyX[activeShellCounter]) + (targetZ - enemyY[activeShellCounter]) * (targetZ - enemyY[activeShellCounter])) + 0.01F;
				
				float interceptTime = (bodyY * distance) / (0.9F * muzzleVelocity);

				range = distance - interceptTime;

				interceptX = playerX + interceptTime * rotationMatrix[6];
				interceptY = targetY + interceptTime * rotationMatrix[7];
				interceptZ = targetZ + interceptTime * rotationMatrix[8];
			}

			if (range < 10000)
			{
				if (range < 7500)
				{ fireReady[activeShellCounter] = 1; }
				else
				{ fireReady[activeShellCounter] = 0; }

				float verticalComponent = -forwardY[activeShellCounter];
				float horizontalComponent = (float)Math.sqrt(forwardX[activeShellCounter] * forwardX[activeShellCounter] + forwardZ[activeShellCounter] * forwardZ[activeShellCounter]);

				float verticalVelocity = muzzleVelocity * verticalComponent;
				float horizontalVelocity = muzzleVelocity * horizontalComponent;

				float timeToTarget = (float)Math.log(1.0F - airDrag * range / horizontalVelocity) / -airDrag;
				float verticalDrop = ((airDrag * verticalVelocity + gravity) * range / horizontalVelocity - gravity * timeToTarget) / airDrag;

				float impactEstimate = enemyAngle[activeShellCounter];

				float elevationAdjustment = -verticalDrop;

				float deltaY = impactEstimate + elevationAdjustment;

				float elevationError = Math.abs(elevationAdjustment / range / (degToRad * timeStep));

				if (deltaY <= interceptY)
				{
					if (elevationError > 25)
					{ lowerUpperKey[activeShellCounter] = -5; }
					else
					{ lowerUpperKey[activeShellCounter] = -1; }
				}
				else
				{
					if (elevationError > 25)
					{ lowerUpperKey[activeShellCounter] = 5; }
					else
					{ lowerUpperKey[activeShellCounter] = 1; }
				}
				
				// hold fire while another tank is in the line of fire
				for (int k = 0; k < enemyCount; k++)
				{
					if (enemyActive[k] > 0)
					{
						float perpendicular1 = forwardZ[activeShellCounter];
						float perpendicular2 = -forwardX[activeShellCounter];
						
						float parallel1 = (enemyX2[k] - tankX[activeShellCounter]) * perpendicular1 + (posZ[k] - shellVelocity[activeShellCounter]) * perpendicular2;
						float parallel2 = (enemyX2[k] - tankX[activeShellCounter]) * forwardX[activeShellCounter] + (posZ[k] - shellVelocity[activeShellCounter]) * forwardZ[activeShellCounter];
							
						boolean close1 = (Math.abs(parallel1) < collisionRadius);
						boolean front = (parallel2 > 0);
							
						if (close1 & front)
						{ fireReady[activeShellCounter] = 0; }
					}
				}
				
				// hold fire while a base is in the line of fire
				for (int p = 0; p < baseCount; p++)
				{
					if (targetState[p] > 0)
					{
						float perpendicularX = forwardZ[activeShellCounter];
						float perpendicularZ = -forwardX[activeShellCounter];
						
						float baseX, baseZ, baseCollision;
						
						baseX = 0;
						baseZ = fieldDepth;
						baseCollision = 90;
						
						if (p == 0)
						{
							baseX = 0;
							baseCollision = 200;
						}
						else if (p == 1)
						{
							baseX = -0.5F * fieldWidth;
							baseCollision = 90;
						}
						else if (p == 2)
						{
							baseX = 0.5F * fieldWidth;
							baseCollision = 90;
						}
						
						float perpendicular3 = (baseX - tankX[activeShellCounter]) * perpendicularX + (baseZ - shellVelocity[activeShellCounter]) * perpendicularZ;
						float parallel3 = (baseX - tankX[activeShellCounter]) * forwardX[activeShellCounter] + (baseZ - shellVelocity[activeShellCounter]) * forwardZ[activeShellCounter];
							
						if ((Math.abs(perpendicular3) < baseCollision) & (parallel3 > 0))
						{ fireReady[activeShellCounter] = 0; }
					}
				}

				float azimuth = shellAge[activeShellCounter];

				float sine = (float)Math.sin(degToRad * azimuth);
				float cosine = (float)Math.cos(degToRad * azimuth);

				float rotatedX = (interceptX - tankX[activeShellCounter]) * cosine + (interceptZ - shellVelocity[activeShellCounter]) * -sine;
				float rotatedForward = (interceptX - tankX[activeShellCounter]) * sine + (interceptZ - shellVelocity[activeShellCounter]) * cosine;

				float lateralError = Math.abs(rotatedX / range / (degToRad * timeStep));

				int keyScale = 20;

				if (rotatedX >= 0)
				{
					if (lateralError > 5 * keyScale | rotatedForward < 0)
					{
						shellOwners[activeShellCounter] = 2 * keyScale;
					}
					else if (lateralError > 2 * keyScale & lateralError <= 5 * keyScale)
					{
						shellOwners[activeShellCounter] = 1 * keyScale;
					}
					else if (lateralError > 15 & lateralError <= 2 * keyScale)
					{
						shellOwners[activeShellCounter] = 5;
					}
					else if (lateralError <= 15)
					{
						shellOwners[activeShellCounter] = (int)(7.99 * random.nextFloat()) - 2;
					}
				}
				else if (rotatedX < 0)
				{
					if (lateralError > 5 * keyScale | rotatedForward < 0)
					{
						shellOwners[activeShellCounter] = -2 * keyScale;
					}
					else if (lateralError > 2 * keyScale & lateralError <= 5 * keyScale)
					{
						shellOwners[activeShellCounter] = -1 * keyScale;
					}
					else if (lateralError > 15 & lateralError <= 2 * keyScale)
					{
						shellOwners[activeShellCounter] = -5;
					}
					else if (lateralError <= 15)
					{
						shellOwners[activeShellCounter] = -(int)(7.99 * random.nextFloat()) + 2;
					}
				}
			}
	}
}
