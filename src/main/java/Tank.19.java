import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Random;

public class Tank extends Applet implements Runnable{

  public Image offscreenImg;
  public Graphics offscreen;

public void init(){
  offscreenImg = createImage(size().width,size().height);
  offscreen = offscreenImg.getGraphics();

  idleSound = getAudioClip(getCodeBase(), "sl.au");
  fireSound = getAudioClip(getCodeBase(), "t.au");
  hitSound = getAudioClip(getCodeBase(), "b.au");

  elapsedTime = 0;
  lastSoundTime = 0;
  health = 100;
  lastTime = 0;
  gameState = 0;
  ammoCount = 0;

  //position, orientation of camera
  cameraMatrix[0] = 1;
  cameraMatrix[1] = 0;
  cameraMatrix[2] = 0;
  cameraMatrix[3] = 0;
  cameraMatrix[4] = 1;
  cameraMatrix[5] = 0;
  cameraMatrix[6] = 0;
  cameraMatrix[7] = 0;
  cameraMatrix[8] = 1;
  cameraX = 0;
  cameraY = -0.9f*gravityScale;
  cameraZ = 0;

  //initialize enemy tanks
  for(int i=0; i<enemyCount; i++){
    enemyAngle2[i] = 0;

    //initialize orientation matrix
    enemyPositions[i][0] =-1;
    enemyPositions[i][1] =0;
    enemyPositions[i][2] =0;
    enemyPositions[i][3] =0;
    enemyPositions[i][4] =1;
    enemyPositions[i][5] =0;
    enemyPositions[i][6] =0;
    enemyPositions[i][7] =0;
    enemyPositions[i][8] =-1;

    enemyState[i] = 0;
    enemyFlags[i] = 0;

    enemyCounters[i] = 0;
    enemyAngle3[i] = 0;
  }

  //initialize otherTanks
  otherTankX[0] = 1200; otherTankY[0] = 3500; otherTankAngle[0] = 45; dampingTable[0] = 200;
  otherTankSize[0] = 1000;
  otherTankX[1] = -1700; otherTankY[1] = 4800; otherTankAngle[1] = 145; dampingTable[1] = 240;
  otherTankSize[1] = 1100;
  otherTankX[2] = 200; otherTankY[2] = 6500; otherTankAngle[2] = 245; dampingTable[2] = 130;
  otherTankSize[2] = 900;
  otherTankX[3] = 2500; otherTankY[3] = 10500; otherTankAngle[3] = 75; dampingTable[3] = 570;
  otherTankSize[3] = 1500;
  otherTankX[4] = -1900; otherTankY[4] = 8200; otherTankAngle[4] = 180; dampingTable[4] = 450;
  otherTankSize[4] = 1250;


  //ensure that this applet gets input
  requestFocus();
}

  public Font f1 = new Font("Courier",Font.BOLD,14);
  public FontMetrics  fm1 = getFontMetrics(f1);

  public Font f2 = new Font("Courier",Font.BOLD,18);
  public FontMetrics  fm2 = getFontMetrics(f2);

  public Font f3 = new Font("Courier",Font.BOLD,20);
  public FontMetrics  fm3 = getFontMetrics(f3);

  public Font f4 = new Font("Courier",Font.BOLD,25);
  public FontMetrics  fm4 = getFontMetrics(f4);

  public Font f5 = new Font("Courier",Font.BOLD,35);
  public FontMetrics  fm5 = getFontMetrics(f5);

  public  Font f6 = new Font("Courier",Font.BOLD|Font.ITALIC,150);
  public FontMetrics  fm6 = getFontMetrics(f6);

  public Font f7 = new Font("Courier",Font.BOLD,70);
  public FontMetrics  fm7 = getFontMetrics(f7);

  public Font f8 = new Font("Courier",Font.BOLD|Font.ITALIC,200);
  public FontMetrics  fm8 = getFontMetrics(f8);


  public Color color0 = new Color(150,255,150);
  public Color color1 = new Color(246,196,133);
  public Color color2 = new Color(168,110,76);
  public Color color3 = new Color(108,50,16);
  public Color color4 = new Color(170,116,108);

  public Color color5 = new Color(0,0,255);
  public Color color6 = new Color(255,255,0);
  public Color color7 = new Color(246,196,133);
  public Color color8 = new Color(222,222,255);
  public Color color9 = new Color(245,200,200);

  public Color color104 = new Color(220,220,220);
  public Color color105 = new Color(210,210,210);
  public Color color106 = new Color(255,255,255);
  public Color color107 = new Color(0,0,0);
  public Color color108 = new Color(89,89,102);
  public Color color109 = new Color(86,86,86);

  public Color color10 = new Color(0,100,0);
  public Color color11 = new Color(0,110,0);
  public Color color12 = new Color(0,120,0);
  public Color color13 = new Color(0,140,0);
  public Color color14 = new Color(0,160,0);
  public Color color15 = new Color(0,180,0);
  public Color color16 = new Color(0,130,0);
  public Color color17 = new Color(0,150,0);
  public Color color18 = new Color(125,125,125);
  public Color color19 = new Color(200,150,0);

  public Color color110 = new Color(230,140,140);
  public Color color111 = new Color(235,148,148);
  public Color color112 = new Color(240,154,154);
  public Color color113 = new Color(245,162,162);
  public Color color114 = new Color(250,170,170);
  public Color color115 = new Color(255,175,175);

  public Color color116 = new Color(243,157,158);
  public Color color117 = new Color(247,166,166);

  public Color color118 = new Color(225,125,125);
  public Color color119 = new Color(225,125,125);

  public Color color20 = new Color(245,203,165);
  public Color color21 = new Color(246,188,148);
  public Color color22 = new Color(240,200,150);
  public Color color23 = new Color(243,193,170);
  public Color color24 = new Color(250,210,150);
  public Color color25 = new Color(240,201,167);
  public Color color26 = new Color(250,205,160);
  public Color color27 = new Color(248,190,155);
  public Color color28 = new Color(240,208,175);
  public Color color29 = new Color(242,198,141);

  public Color color120 = new Color(97,78,63);
  public Color color121 = new Color(98,75,59);
  public Color color122 = new Color(96,80,60);
  public Color color123 = new Color(98,81,66);
  public Color color124 = new Color(96,83,70);
  public Color color125 = new Color(100,84,60);
  public Color color126 = new Color(100,82,64);
  public Color color127 = new Color(99,76,62);
  public Color color128 = new Color(97,77,68);
  public Color color129 = new Color(99,79,65);

  //audio clips
  public AudioClip idleSound;
  public AudioClip hitSound;
  public AudioClip fireSound;

  public long freeMemory = 0;
  public long minMemory = 10000000;
  public long lastTime = 0;
  public int fired = 0;
  public float lastSoundTime = 0;
  public float health = 100;

  public float degToRad = 0.01745329f;
  public float piApprox = 3.141593f;
  public Random random = new Random();//variable PRN sequence
  public Random seededRandom = new Random(12453);//fixed PRN sequence

  public int screenHeight = 550;
  public int screenWidth = 800;
  public float timeStep2 = 0.04f;
  public float elapsedTime = 0;
  public float aimX2 = 0;
  public int score = 0;
  public int displayedScore = 0;
  public int particleCount = 50;
  public int frameCount = 0;
  public int gameState = 0;
  public int gameOverFlag = 0;

  public int ammoCount = 0;
  public int fireMode = 0;
  public float lastToggleTime = 0;

  public int matrixLength = 9;
  public int substepCount = 4;
  public float timeStep = 0.02f;
  public float sinDamping = (float)Math.sin(timeStep*degToRad);
  public float cosDamping = (float)Math.cos(timeStep*degToRad);

  //tank
  public int trackCount = 1;
  public int enemyCount2 = 6;
  public int ammo = 5;
  public float[] rotationMatrix = new float[matrixLength];
  public float playerX = 0;
  public float targetY = 0;
  public float targetZ = 0;

  //tank gun
  public float bodyY = 0;
  public float reloadThreshold = 0.5f;
  public float aimAngle = 0;
  public float elevation = 0;
  public int turnInput = 0;
  public int targetIndex = 0;
  public int driveInput = 0;
  public int bulletCount = 0;
  public int aimInput = 0;
  public float lastFireTime = 0;
  public float ammoOutTime = 0;

  public float maxSpeed = 70;
  public float minSpeed = -0.5f*maxSpeed;
  public float blastSize = 4;
  public float gravityScale = 1;
  public float clipDistance = 5.2f;

  //tank engine
  public float[] edges = new float[matrixLength];
  public float altitude = 0;
  public float originY = 0;
  public float originZ = 0;
  public float rollRate = 0;
  public float lift = 0;
  public float drag = 0;
  public float sideForce = 0;
  public float tipY = 0;
  public float impulse = 0;

  //enemy state
  public int enemyCount = 10;
  public int [] enemyActive = new int[enemyCount];
  public float [][] enemyPositions = new float[enemyCount][matrixLength];
  public float [] enemyX2 = new float[enemyCount];
  public float [] posY = new float[enemyCount];
  public float [] posZ = new float[enemyCount];
  public float [] enemyOffsets = new float[enemyCount];
  public float [] enemyAngle2 = new float[enemyCount];
  public float [] enemyRange = new float[enemyCount];
  public int []enemyStates = new int[enemyCount];

  public int []enemyState = new int[enemyCount];
  public int []enemyFlags = new int[enemyCount];
  public int []enemyCounters = new int[enemyCount];
  public int []aliveState = new int[enemyCount];
  public float [] enemyAngle3 = new float[enemyCount];
  public int [] elevationInput = new int[enemyCount];
  public float [] enemySpeeds = new float[enemyCount];

  //enemy tank engine
  public float maxSpeed2 = 75;
  public float minAltitude = -0.5f*maxSpeed2;
  public float hullLength= 4;
  public float bounceFactor = 1;
  public float collisionRadius = 5.2f;
  public float [][] edgeVectors = new float[enemyCount][matrixLength];
  public float [] baseX = new float[enemyCount];
  public float [] baseY = new float[enemyCount];
  public float [] baseZ = new float[enemyCount];
  public float [] headingY = new float[enemyCount];
  public float [] dragAccel = new float[enemyCount];
  public float [] headingZ = new float[enemyCount];
  public float [] aimX = new float[enemyCount];
  public float [] aimY = new float[enemyCount];
  public float [] aimZ = new float[enemyCount];

  public int baseCount = 3;
  public float  engineThrust = 0;
  public int [] targetState = new int [baseCount];
  public float [] engineRpm = new float[baseCount];

  //shells
  public int maxShells = 10;
  public int [] shellKind = new int [maxShells];
  public float [] tankX = new float [maxShells];
  public float [] shellY = new float [maxShells];

  public float [] shellVelocity = new float [maxShells];
  public float [] shellAge = new float [maxShells];

  public float [] barrelPitch = new float [maxShells];
  public int [] shellOwners = new int [maxShells];
  public int [] fireReady = new int [maxShells];
  public int [] isPlayerTank = new int [maxShells];
  public float [] lastFireTime2 = new float [maxShells];
  public int []pitchInput = new int [maxShells];

  public float shellRadius = 5;
  public float [] forwardX = new float [maxShells];
  public float [] forwardY = new float [maxShells];
  public float [] forwardZ = new float [maxShells];
  public float [] enemyX = new float [maxShells];
  public float [] enemyAngle = new float [maxShells];
  public float [] enemyY = new float [maxShells];

  public int muzzleVelocity = 1800;
  public int maxShells2 = 50;
  public float debrisSize = 10;
  public float airDrag = 0.2f;
  public float gravity = 9.8f;

  public int [] shellActive = new int[maxShells2];
  public float [] shellX = new float[maxShells2];
  public float [] shellY2 = new float[maxShells2];
  public float [] shellZ = new float[maxShells2];
  public float [] shellVelX = new float [maxShells2];
  public float [] shellVelY = new float [maxShells2];
  public float [] shellVelZ = new float [maxShells2];
  public float [] shellFireTime = new float [maxShells2];
  public int [] debrisFlags = new int [maxShells2];
  public int maxTargets = 5;
  public int [] otherTankX = new int[maxTargets];
  public int [] otherTankY = new int[maxTargets];
  public int [] otherTankAngle = new int[maxTargets];
  public int [] otherTankSize = new int[maxTargets];
  public int [] dampingTable = new int[maxTargets];

  public float fieldWidth = 10000;
  public float fieldDepth = 15000;
  public float fieldOfView = 20;//angular measure of x size of screen
  public float focalLength = (float)Math.tan(degToRad*fieldOfView);
  public int centerX = screenWidth/2;
  public int centerY = screenHeight/2;

  public float cameraX = 0;
  public float cameraY = 0;
  public float cameraZ = 0;
  public float [] cameraMatrix = new float[matrixLength];
  public int cameraMode = 0;

  public float viewX = 0;
  public float viewY = 0;
  public float viewZ = 0;

  public float [] viewMatrix = new float[matrixLength];
  public int clipHalfWidth = 30;
  public int clipHalfHeight = 15;
  public int borderWidth = 4;
  public float cubeSizeA = 1e6f;
  public float missileX = 0;
  public float cubeAX = 0;
  public float cubeAY = 0;
  public float cubeAZ = 0;
  public float cubeSizeB = 10*cubeSizeA;
  public float ceilingHeight = 10000;

  public float cubeBX = 0;
  public float cubeBY = -ceilingHeight;
  public float cubeBZ = 0;



}
