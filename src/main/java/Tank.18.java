import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;

public class Tank extends Applet implements Runnable {
	public Graphics offscreen;
	public Thread runner;

	public Font f1 = new Font("Courier", Font.BOLD,14);
	public Font f2 = new Font("Courier", Font.BOLD,18);
	public Font f3 = new Font("Courier", Font.BOLD,20);

	public Color color108 = new Color(89,  89, 102);

	// Sampled sounds
	public AudioClip idleSound;
	public AudioClip hitSound;
	public AudioClip fireSound;

	public long freeMemory = 0L;		// Saves free Runtime memory at intervals
	// The next few are used to keep a sound from overlapping the last play
	public long lastTime = 0L;
	public int fired = 0;			// Which sound to play: 0 idle, 1 hit, 2 fire
	public float lastSoundTime = 0.0F;
	public float soundGap = 100.0F;		// Time since the last sound was started

	public int screenHeight = 550;
	public int screenWidth = 800;
	public float timeStep = 1f/25;		// Simulation time added per frame
	public float elapsedTime = 0.0F;
	public float newTime = 0.0F;
	public int score = 0;
	public int displayedScore = 0;
	public int frameCount = 0;
	public int gameState = 0;		// < 0 game over, 0 waiting to start, > 0 playing
	public int endGame = 0;
	public int menuChoice = 0;
	public int fineControl = 0;		// 1 = keys give small input steps
	public float fineControlTime = 0.0F;	// When fine control was last toggled
	public int tanksLeft = 6;
	public int armor = 5;
	public float speed = 0.0F;
	public int turnInput = 0;
	public int steerInput = 0;
	public int driveInput = 0;
	public int fire = 0;
	public int tiltInput = 0;
	public float maxSpeed = 70.0F;
	public float gravityScale = 1.0F;	// Scales the value of gravity 'little g'

	public int enemyCount = 10;
	public int[] enemyActive = new int[enemyCount];
	public float[][] enemyMatrix = new float[enemyCount][matrixLength];
	public float[] enemyX = new float[enemyCount];
	public float[] enemyY = new float[enemyCount];
	public float[] enemyZ = new float[enemyCount];
	public float[] enemyVelocity = new float[enemyCount];
	public int[] enemyStatus = new int[enemyCount];
	public int[] enemyPhase = new int[enemyCount];
	public int[] enemyStep = new int[enemyCount];
	public float[] enemyTimer = new float[enemyCount];

	public int[] itemActive = new int[itemCount];

	public int turretCount = 10;
	public int[] turretType = new int[turretCount];
	public float[] turretAngle = new float[turretCount];
	public int[] turretActive = new int[turretCount];
	public float[] turretRotateLast = new float[turretCount];

	public int maxEnemyAmmo = 50;
	public int[] enemyAmmo = new int[maxEnemyAmmo];

	public float forceX = 0.0F;
	public float forceY = 0.0F;
	public float forceZ = 0.0F;
	public float[] tankMatrix = new float[matrixLength];

	// Sizes of the ground and road drawing, in units of pixelScale
	public int roadWidth = 30;
	public int groundDepth = 15;
	public int pixelScale = 4;

	public float innerRingSize = 1E06F;
	public float innerRingX = 0.0F;
	public float innerRingY = 0.0F;
	public float innerRingZ = 0.0F;
	public float outerRingSize = 10.0F * innerRingSize;
	public float outerRingX = 0.0F;
	public float outerRingY = -outerRingHeight;
	public float outerRingZ = 0.0F;

	private final void drawScene3() {

		int xLeft = screenWidth/2;
		int centerY = screenHeight/2;
		int numberOfFrames = 8;
		float[] xRotatedArray = new float[numberOfFrames];
		float[] yRotatedArray = new float[numberOfFrames];
		// Array holding x, y pixel data passed to the polygon calls
		int[] xPixel = new int[numberOfFrames];
		int[] yPixel = new int[numberOfFrames];
		int offsetY = 2;

		// Paint the desert ground along the bottom of the screen
		xPixel[0] = 0;
		yPixel[0] = screenHeight-pixelScale*(offsetY*groundDepth);
		xPixel[1] = screenWidth-1;
		yPixel[1] = screenHeight-pixelScale*(offsetY*groundDepth);
		xPixel[2] = screenWidth-1;
		yPixel[2] = screenHeight-1;
		xPixel[3] = 0;
		yPixel[3] = screenHeight-1;

		Polygon Poly1 = new Polygon(xPixel,yPixel, numberOfFrames>>1);
		offscreen.setColor(Color.yellow);
		offscreen.fillPolygon(Poly1);
		Poly1 = null;
		// Draw the road over the desert
		xPixel[0] = xLeft-pixelScale*roadWidth;
		yPixel[0] = screenHeight-pixelScale*(offsetY*groundDepth);
		xPixel[1] = xLeft+pixelScale*roadWidth;
		yPixel[1] = screenHeight-pixelScale*(offsetY*groundDepth);
		xPixel[2] = xLeft+pixelScale*roadWidth;
		yPixel[2] = screenHeight-1;
		xPixel[3] = xLeft-pixelScale*roadWidth;
		yPixel[3] = screenHeight-1;

		Poly1 = new Polygon(xPixel,yPixel, numberOfFrames>>1);
		offscreen.setColor(color108);
		offscreen.fillPolygon(Poly1);
		Poly1 = null;

		// Two flat octagons: the inner ring and the outer ring
		float w = 0.7071068f;
		int verticesCount = numberOfFrames, outerVerticesCount = numberOfFrames;
		float[] xVertex = new float[numberOfFrames];
		float[] yVertex = new float[numberOfFrames];
		float[] zVertex = new float[numberOfFrames];
		int loopMax = 2;
		for(int j=1;j<=loopMax;j++){
			switch(j){
				case 1 :
							xVertex[0] = -innerRingSize/2;
							yVertex[0] = 0;
							zVertex[0] = 0;
							xVertex[1] = -w * innerRingSize/2;
							yVertex[1] = 0;
							zVertex[1] = -w * innerRingSize/2;
							xVertex[2] = 0;
							yVertex[2] = 0;
							zVertex[2] = -innerRingSize/2;
							xVertex[3] = w * innerRingSize/2;
							yVertex[3] = 0;
							zVertex[3] = -w * innerRingSize/2;
							xVertex[4] = innerRingSize/2;
							yVertex[4] = 0;
							zVertex[4] = 0;
							xVertex[5] = w * innerRingSize/2;
							yVertex[5] = 0;
							zVertex[5] = w * innerRingSize/2;
							xVertex[6] = 0;
							yVertex[6] = 0;
							zVertex[6] = innerRingSize/2;
							xVertex[7] = -w * innerRingSize/2;
							yVertex[7] = 0;
							zVertex[7] = w * innerRingSize/2;

							numberOfFrames = verticesCount;
							for(int k=0; k < numberOfFrames; k++){
								xVertex[k] += innerRingX;
								yVertex[k] += innerRingY;
								zVertex[k] += innerRingZ;
							}
							break;
				case 2 :
							xVertex[0] = -outerRingSize/2;
							yVertex[0] = 0;
							zVertex[0] = 0;
							xVertex[1] = -w * outerRingSize/2;
							yVertex[1] = 0;
							zVertex[1] = -w * outerRingSize/2;
							xVertex[2] = 0;
							yVertex[2] = 0;
							zVertex[2] = -outerRingSize/2;
							xVertex[3] = w * outerRingSize/2;
							yVertex[3] = 0;
							zVertex[3] = -w * outerRingSize/2;
							xVertex[4] = outerRingSize/2;
							yVertex[4] = 0;
							zVertex[4] = 0;
							xVertex[5] = w * outerRingSize/2;
							yVertex[5] = 0;
							zVertex[5] = w * outerRingSize/2;
							xVertex[6] = 0;
							yVertex[6] = 0;
							zVertex[6] = outerRingSize/2;
							xVertex[7] = -w * outerRingSize/2;
							yVertex[7] = 0;
							zVertex[7] = w * outerRingSize/2;

							numberOfFrames = outerVerticesCount;
							for(int k=0; k < numberOfFrames; k++){
								xVertex[k] += outerRingX;
								yVertex[k] += outerRingY;
								zVertex[k] += outerRingZ;
							}
							break;
				default :
							break;
			}

			float newX = 0;
			float newY = 0;
			float newZ = 0;
			for(int k=0; k < numberOfFrames; k++){
				xVertex[k] += newX;
				yVertex[k] += newY;
				zVertex[k] += newZ;
			}

			// Draw each ring filled (mode 0) and then outlined (mode 1)
			int fillMode = 0;
			int polyVertexCount = numberOfFrames;
			int polyShapeColor = 0;
			if(j == 1) polyShapeColor = 7;
			else if(j == 2) polyShapeColor = 8;
			drawPolygon3D(xVertex, yVertex, zVertex, polyVertexCount, fillMode, polyShapeColor);
			int outlineMode = 1;
			if(j == 1) polyShapeColor = 107;
			else if(j == 2) polyShapeColor = 108;
			drawPolygon3D(xVertex, yVertex, zVertex, polyVertexCount, outlineMode, polyShapeColor);
		}

		xPixel[0] = 0;
		yPixel[0] = screenHeight-1-pixelScale*(offsetY*groundDepth);
		xPixel[1] = screenWidth-1;
		yPixel[1] = screenHeight-1-pixelScale*(offsetY*groundDepth);
		// Overlay a horizontal red line along the top edge of the ground
		offscreen.setColor(Color.red);
		offscreen.drawLine(xPixel[0],yPixel[0],xPixel[1],yPixel[1]);
	}

	/**
	 * Plays the sound selected by 'fired' when enough time has passed
	 * since the last sound and enough memory is free.
	 */
	private final void updateSound() {

		soundGap = elapsedTime - lastSoundTime;
		freeMemory = Runtime.getRuntime().freeMemory();
		boolean loadSound = soundGap>=timeStep &
							freeMemory>10000L &
							elapsedTime>1;
		if(loadSound){
			switch(fired){
				case 0:	if(idleSound != null){
							// The time value for the current sound!
							lastTime = System.currentTimeMillis();
							idleSound.play();
							lastSoundTime = elapsedTime;
						}
						break;
				case 1:	if(hitSound != null){
							hitSound.play();
							lastSoundTime = elapsedTime;
						}
						break;
				case 2:	if(fireSound != null){
							// The time value for the current sound!
							lastTime = System.currentTimeMillis();
							fireSound.play();
							lastSoundTime = elapsedTime;
						}
						break;
				default:
						break;
			}
		}
	}

	// Set up the variables and matrices for a new game
	private final void resetGame() {

		lastSoundTime = 0;
		soundGap = 100;
		lastTime = 0;
		gameState = 0;
		menuChoice = 0;

		// Set the transformation matrix back to identity
		tankMatrix[0] = 1f;
		tankMatrix[1] = 0f;
		tankMatrix[2] = 0f;
		tankMatrix[3] = 0f;
		tankMatrix[4] = 1f;
		tankMatrix[5] = 0f;
		tankMatrix[6] = 0f;
		tankMatrix[7] = 0f;
		tankMatrix[8] = 1f;

		forceX = 0;
		forceY = -.9f * gravityScale;
		forceZ = 0;
		for(int i=0; i < enemyCount; i++){
			enemyVelocity[i] = 0;
			enemyMatrix[i][0]=-1;
			enemyMatrix[i][1]=0;
			enemyMatrix[i][2]=0;
			enemyMatrix[i][3]=0;
			enemyMatrix[i][4]=1;
			enemyMatrix[i][5]=0;
			enemyMatrix[i][6]=0;
			enemyMatrix[i][7]=0;
			enemyMatrix[i][8]=-1;
			enemyStatus[i] = 0;
			enemyPhase[i] = 0;
			enemyStep[i] = 0;
			enemyTimer[i] = 0;
		}
	}

	public final boolean keyUp(Event event, int key){

		switch (key) {
		 case Event.UP :	if(gameState>0)	driveInput = 0;
							break;
		 case Event.DOWN :	if(gameState>0)	driveInput = 0;
							break;
		 case Event.LEFT :	if(gameState>0)
								steerInput = 0;
							break;
		 case Event.RIGHT:	if(gameState>0)
								steerInput = 0;
							break;
		 case Event.F1 :	if(gameState==0) menuChoice = 1;
							break;
		 case Event.F2 :	if(gameState==0) menuChoice = 0;
							break;
		 default :
							break;
		}

		char key2 = (char)key;
		if(gameState>0){
			switch (key2) {
				case 'B' :	turnInput = 0;
							break;
				case 'D' :	turnInput = 0;
							break;
				case 'H' :	turnInput = 0;
							break;
				case 'T' :	tiltInput = 0;
							break;
				case 'V' :	tiltInput = 0;
							break;
				case 'X' :	turnInput = 0;
							break;
				case 'b' :	turnInput = 0;
							break;
				case 'd' :	turnInput = 0;
							break;
				case 'h' :	turnInput = 0;
							break;
				case 't' :	tiltInput = 0;
							break;
				case 'v' :	tiltInput = 0;
							break;
				case 'x' :	turnInput = 0;
							break;
				default :
							break;
			}
		}
		return true;
	}

	public final boolean keyDown(Event event, int key){

		switch (key) {
		 case Event.UP :	if(gameState>0)
								driveInput = 1;
							break;
		 case Event.DOWN :	if(gameState>0)
								driveInput = -1;
							break;
		 case Event.LEFT :	if(gameState>0){
								steerInput = -4;
								if(fineControl==1)
									steerInput = -1;
							}
							break;
		 case Event.RIGHT:	if(gameState>0){
								steerInput = 4;
								if(fineControl==1)
									steerInput = 1;
							}
							break;
		 case Event.F1 :	if(gameState==0)	menuChoice = 1;
							break;
		 case Event.F2 :	if(gameState==0)	menuChoice = 0;
							break;
		 default :
							break;
		}

		char key2 = (char)key;

		if(gameState<0){
			String matchTo = "kK ", spaceBar = "kK ";
			String catched = "kK" + key2;

			if(catched.equals(matchTo) || catched.equals(spaceBar)){
				if((elapsedTime - newTime) > 50 * timeStep){
					gameState = 0;
					resetGame();
				}
			}
		}else if(gameState == 0){
			String matchTo = "kK ";
			String catched = "kK" + key2;
			if(catched.equals(matchTo)){
				gameState = 1;
			}
		}else if(gameState > 0){
			switch (key2) {
			case 'D' :	turnInput = -20;
						if(fineControl == 1)
							turnInput = -1;
						break;
			case 'F' :	fire = 1;
						break;
			case 'H' :	turnInput = 20;
						if(fineControl == 1)
							turnInput = 1;
						break;
			case 'R' :	if(fineControl==0)
							fineControl = 1;
						else if(fineControl==1)
							fineControl = 0;
						fineControlTime = elapsedTime;
						break;
			case 'T' :	tiltInput = 5;
						if(fineControl == 1)
							tiltInput = 1;
						break;
			case 'V' :	tiltInput = -5;
						if(fineControl == 1)
							tiltInput = -1;
						break;
			case 'd' :	turnInput = -20;
						if(fineControl == 1)
							turnInput = -1;
						break;
			case 'f' :	fire = 1;
						break;
			case 'h' :	turnInput = 20;
						if(fineControl == 1)
							turnInput = 1;
						break;
			case 'r' :	if(fineControl==0)
							fineControl = 1;
						else if(fineControl==1)
							fineControl = 0;
						fineControlTime = elapsedTime;
						break;
			case 't' :	tiltInput = 5;
						if(fineControl == 1)
							tiltInput = 1;
						break;
			case 'v' :	tiltInput = -5;
						if(fineControl == 1)
							tiltInput = -1;
						break;
			default :
						break;
			}
		}
		return true;
	}

	public final void pauseFrame(int timeDelay) {
		try{
			Thread.sleep(timeDelay);
		} catch (InterruptedException e){
		}
	}

	public final void run() {
		int i;

		setBackground(Color.gray);

		Thread thisThread = Thread.currentThread();
		while (runner == thisThread) {
			elapsedTime += timeStep;
			frameCount = (int)(elapsedTime/timeStep);

			if (gameState == 0){
				//----------------------------------------------
				// Game Launch Script
				//----------------------------------------------

				score = 0;		// Restart score everytime...
				displayedScore = 0;
				tanksLeft = 5;
				armor = 5;
				enemyActive[0] = 1;
				enemyX[0] = -3500;
				enemyY[0] = -.5f;
				enemyZ[0] = 4800;
				enemyActive[1] = 1;
				enemyX[1] = -2800;
				enemyY[1] = -.5f;
				enemyZ[1] = 4800;
				enemyActive[2] = 1;
				enemyX[2] = 2200;
				enemyY[2] = -.5f;
				enemyZ[2] = 3500;
				enemyActive[3] = 1;
				enemyX[3] = 3500;
				enemyY[3] = -.5f;
				enemyZ[3] = 3500;
				enemyActive[4] = 1;
				enemyX[4] = -5000;
				enemyY[4] = -.5f;
				enemyZ[4] = 6000;
				enemyActive[5] = 1;
				enemyX[5] = 5000;
				enemyY[5] = -.5f;
				enemyZ[5] = 6000;

				enemyActive[6] = 1;
				enemyX[6] = -5000;
				enemyY[6] = -.5f;
				enemyZ[6] = 10000;
				enemyActive[7] = 1;
				enemyX[7] = 5000;
				enemyY[7] = -.5f;
				enemyZ[7] = 10000;

				for(i=8; i < enemyCount; i++){
					enemyActive[i] = 1;
					enemyX[i] = 0;
					enemyY[i] = -.5f;
					enemyZ[i] = 1500 + (i * 200);
				}
				// Flush the ammo array:
				for(i = 0; i < maxEnemyAmmo; i++){
					enemyAmmo[i] = 0;
				}
				itemActive[0] = 1;
				itemActive[1] = 1;
				itemActive[2] = 1;

				turretType[0] = 1;
				turretType[1] = 2;
				turretType[2] = 1;
				turretType[3] = 2;
				turretType[4] = 1;
				turretType[5] = 1;
				turretType[6] = 1;
				turretType[7] = 2;
				turretType[8] = 3;
				turretType[9] = 2;

				for(i = 0; i < turretCount; i++){
					turretActive[i] = 1;
					turretAngle[i] = 180.0f;
					turretRotateLast[i] = elapsedTime;
				}
				showAutoVehicle(0);
			}else if(gameState > 0){
				//----------------------------------------------
				// Display Mode Script
				//----------------------------------------------

				for(i = 0; i < maxEnemyAmmo; i++){
					if(enemyAmmo[i] != 0) moveAmmo(i);
				}
				// Fine control switches itself off after a while
				if(elapsedTime - fineControlTime > 20){
					fineControl = 0;
				}
				if(armor != 0) updatePhysics();
				for(i = 0; i < enemyCount; i++){
					if(enemyActive[i] != 0){
						if(enemyActive[i] > 0){
							createActiveTarget(i);
						}
						// Update speeds and positions:
						showAutoVehicle(i);
					}
				}
				for(i = 0; i < turretCount; i++){
					if(turretType[i] > 0){
						aimAtTarget(i);
						showAutoTank(i);
					}
				}
				// Armor used up: take the next tank, or end the game
				if(armor == 0){
					if(tanksLeft > 0){
						armor = 5;
						tanksLeft--;
					}else if(tanksLeft == 0){
						gameState = -1;
						endGame = 1;
					}
				}
				spawnTargets();
			}
			//----------------------------------------------
			// Common Script
			//----------------------------------------------

			repaint();
			if(System.currentTimeMillis() - lastTime > 900f){
				// Fast driving plays the fire sound, else the idle sound
				boolean fastMotion = Math.abs(speed) > 0.3f * maxSpeed;
				boolean tankInMotion = gameState>0;
				if(fastMotion & tankInMotion) fired = 2;
				else fired = 0;
				updateSound();
			}
			pauseFrame((int)(1500*timeStep));
		}
	}

	public void stop() {
		if (runner != null) {
			runner = null;
		}
	}

	public void start() {
		if (runner == null) {
			runner = new Thread(this);
			runner.start();
		}
	}
}
