import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.util.Random;

public class Tank extends Applet implements Runnable{

  public Image offscreenImg;
  public Graphics offscreen;

  public Image currentImage;
  public volatile Thread runner;

public void init(){
  offscreenImg = createImage(size().width,size().height);
  offscreen = offscreenImg.getGraphics();

  idleSound = getAudioClip(getCodeBase(), "sl.au");
  fireSound = getAudioClip(getCodeBase(), "t.au");
  hitSound = getAudioClip(getCodeBase(), "b.au");

  elapsedTime = 0;
  lastSoundTime = 0;
  soundGap = 100;
  lastSoundMillis = 0;
  gameState = 0;
  menuChoice = 0;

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
  cameraY = -0.9f*tankHeight;
  cameraZ = 0;

  //initialize enemy tanks
  for(int i=0; i<enemyCount; i++){
    enemyTurretAngle[i] = 0;

    //initialize orientation matrix
    enemyMatrix[i][0] =-1;
    enemyMatrix[i][1] =0;
    enemyMatrix[i][2] =0;
    enemyMatrix[i][3] =0;
    enemyMatrix[i][4] =1;
    enemyMatrix[i][5] =0;
    enemyMatrix[i][6] =0;
    enemyMatrix[i][7] =0;
    enemyMatrix[i][8] =-1;

    enemySteerInput[i] = 0;
    enemyDriveInput[i] = 0;

    enemyFireInput[i] = 0;
    enemyFireTime[i] = 0;
  }

  //initialize cones
  coneX[0] = 1200; coneZ[0] = 3500; coneAngle[0] = 45; coneHeight[0] = 200;
  coneRadius[0] = 1000;
  coneX[1] = -1700; coneZ[1] = 4800; coneAngle[1] = 145; coneHeight[1] = 240;
  coneRadius[1] = 1100;
  coneX[2] = 200; coneZ[2] = 6500; coneAngle[2] = 245; coneHeight[2] = 130;
  coneRadius[2] = 900;
  coneX[3] = 2500; coneZ[3] = 10500; coneAngle[3] = 75; coneHeight[3] = 570;
  coneRadius[3] = 1500;
  coneX[4] = -1900; coneZ[4] = 8200; coneAngle[4] = 180; coneHeight[4] = 450;
  coneRadius[4] = 1250;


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
  public long lastSoundMillis = 0;
  public int soundChoice = 0;
  public float lastSoundTime = 0;
  public float soundGap = 100;

  public float degToRad = 0.01745329f;
  public float piApprox = 3.141593f;
  public Random random = new Random();//variable PRN sequence
  public Random seededRandom = new Random(12453);//fixed PRN sequence

  public int screenHeight = 550;
  public int screenWidth = 800;
  public float frameTime = 0.04f;
  public float elapsedTime = 0;
  public float gameOverTime = 0;
  public int score = 0;
  public int displayedScore = 0;
  public int particleCount = 50;
  public int frameCount = 0;
  public int gameState = 0;
  public int gameOverFlag = 0;

  public int menuChoice = 0;
  public int fineControl = 0;
  public float fineControlTime = 0;

  public int matrixLength = 9;
  public int substepCount = 4;
  public float timeStep = 0.02f;
  public float sinDamping = (float)Math.sin(timeStep*degToRad);
  public float cosDamping = (float)Math.cos(timeStep*degToRad);

  //tank
  public int trackCount = 1;
  public int tanksLeft = 6;
  public int armor = 5;
  public float[] rotationMatrix = new float[matrixLength];
  public float playerX = 0;
  public float playerY = 0;
  public float playerZ = 0;

  //tank gun
  public float speed = 0;
  public float reloadThreshold = 0.5f;
  public float aimAngle = 0;
  public float elevation = 0;
  public int turretInput = 0;
  public int steerInput = 0;
  public int driveInput = 0;
  public int fireInput = 0;
  public int tiltInput = 0;
  public float lastFireTime = 0;
  public float deathTime = 0;

  public float maxSpeed = 70;
  public float minSpeed = -0.5f*maxSpeed;
  public float tankLength = 4;
  public float tankHeight = 1;
  public float playerRadius = 5.2f;

  //tank engine
  public float[] gunCameraMatrix = new float[matrixLength];
  public float gunCameraX = 0;
  public float gunCameraY = 0;
  public float gunCameraZ = 0;
  public float gunDirX = 0;
  public float gunDirY = 0;
  public float gunDirZ = 0;
  public float muzzleX = 0;
  public float muzzleY = 0;
  public float muzzleZ = 0;

  //enemy state
  public int enemyCount = 10;
  public int [] enemyActive = new int[enemyCount];
  public float [][] enemyMatrix = new float[enemyCount][matrixLength];
  public float [] enemyX = new float[enemyCount];
  public float [] enemyY = new float[enemyCount];
  public float [] enemyZ = new float[enemyCount];
  public float [] enemySpeed = new float[enemyCount];
  public float [] enemyTurretAngle = new float[enemyCount];
  public float [] enemyElevation = new float[enemyCount];
  public int []enemyTurretInput = new int[enemyCount];

  public int []enemySteerInput = new int[enemyCount];
  public int []enemyDriveInput = new int[enemyCount];
  public int []enemyFireInput = new int[enemyCount];
  public int []enemyVisible = new int[enemyCount];
  public float [] enemyFireTime = new float[enemyCount];
  public int [] enemyTiltInput = new int[enemyCount];
  public float [] enemyDeathTime = new float[enemyCount];

  //enemy tank engine
  public float enemyMaxSpeed = 75;
  public float enemyMinSpeed = -0.5f*enemyMaxSpeed;
  public float enemyLength= 4;
  public float enemyHeight = 1;
  public float enemyRadius = 5.2f;
  public float [][] enemyTurretMatrix = new float[enemyCount][matrixLength];
  public float [] enemyTurretX = new float[enemyCount];
  public float [] enemyTurretY = new float[enemyCount];
  public float [] enemyTurretZ = new float[enemyCount];
  public float [] enemyGunDirX = new float[enemyCount];
  public float [] enemyGunDirY = new float[enemyCount];
  public float [] enemyGunDirZ = new float[enemyCount];
  public float [] enemyMuzzleX = new float[enemyCount];
  public float [] enemyMuzzleY = new float[enemyCount];
  public float [] enemyMuzzleZ = new float[enemyCount];

  public int baseCount = 3;
  public float  gateHeight = 0;
  public int [] baseState = new int [baseCount];
  public float [] baseFallTime = new float[baseCount];

  //shells
  public int turretCount = 10;
  public int [] turretType = new int [turretCount];
  public float [] turretX = new float [turretCount];
  public float [] turretY = new float [turretCount];

  public float [] turretZ = new float [turretCount];
  public float [] turretAngle = new float [turretCount];

  public float [] barrelPitch = new float [turretCount];
  public int [] turretTurn = new int [turretCount];
  public int [] fireReady = new int [turretCount];
  public int [] turretActive = new int [turretCount];
  public float [] turretFireTime = new float [turretCount];
  public int []pitchInput = new int [turretCount];

  public float turretRadius = 5;
  public float [] forwardX = new float [turretCount];
  public float [] forwardY = new float [turretCount];
  public float [] forwardZ = new float [turretCount];
  public float [] gunTipX = new float [turretCount];
  public float [] gunTipY = new float [turretCount];
  public float [] gunTipZ = new float [turretCount];

  public int muzzleVelocity = 1800;
  public int maxShells = 50;
  public float explosionDuration = 10;
  public float airDrag = 0.2f;
  public float gravity = 9.8f;

  public int [] shellActive = new int[maxShells];
  public float [] shellX = new float[maxShells];
  public float [] shellY = new float[maxShells];
  public float [] shellZ = new float[maxShells];
  public float [] shellVelX = new float [maxShells];
  public float [] shellVelY = new float [maxShells];
  public float [] shellVelZ = new float [maxShells];
  public float [] shellFireTime = new float [maxShells];
  public int [] debrisKind = new int [maxShells];
  public int coneCount = 5;
  public int [] coneX = new int[coneCount];
  public int [] coneZ = new int[coneCount];
  public int [] coneAngle = new int[coneCount];
  public int [] coneRadius = new int[coneCount];
  public int [] coneHeight = new int[coneCount];

  public float fieldWidth = 10000;
  public float fieldDepth = 15000;
  public float fieldOfView = 20;//angular measure of x size of screen
  public float fovTangent = (float)Math.tan(degToRad*fieldOfView);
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
  public int sightHalfWidth = 30;
  public int sightHalfHeight = 15;
  public int insetScale = 4;
  public float innerRingSize = 1e6f;
  public float missileX = 0;
  public float innerRingX = 0;
  public float innerRingY = 0;
  public float innerRingZ = 0;
  public float outerRingSize = 10*innerRingSize;
  public float outerRingHeight = 10000;

  public float outerRingX = 0;
  public float outerRingY = -outerRingHeight;
  public float outerRingZ = 0;

 public void destroy(){
  offscreen.dispose();
 } //END destroy

 public final synchronized void paint(Graphics g)
 {
  clearScreen(g);

  String toFinish="Do you want to try again?";
  String myScore="Score: ";
  myScore+=score;
  int flashNumber=0, colorNumber=0;

  offscreen.setFont(f3);
  offscreen.setColor(Color.red);

  // count the shown score up toward the real one
  if (displayedScore<score){
   displayedScore+=10;
   if (displayedScore+30<score){
    displayedScore+=30;
   }
   if (displayedScore>score){
    displayedScore=score;
   }
  } // end if

  if (gameState==0){
   setBackground(color0);
      if (menuChoice==0){
       int xPoints[]=new int[4];
       int yPoints[]=new int[4];
       xPoints[0]=0;
       yPoints[0]=210;
       xPoints[1]=0;
       yPoints[1]=600;
       xPoints[2]=900;
       yPoints[2]=600;
       xPoints[3]=900;
       yPoints[3]=210;
       offscreen.setColor(color9);
       Polygon poly4=new Polygon(xPoints,yPoints,4);
       offscreen.fillPolygon(poly4);
       poly4=null;xPoints=null;yPoints=null;
      } // end if

      if (menuChoice==0){
       colorNumber=(int) ((elapsedTime/frameTime)/15.0f)%7;
       offscreen.setFont(f8);
       switch (colorNumber){
        case 0: {offscreen.setColor(Color.red); break;}
        case 1: {offscreen.setColor(Color.yellow); break;}
        case 2: {offscreen.setColor(Color.green); break;}
        case 3: {offscreen.setColor(Color.magenta);break;}
        case 4: {offscreen.setColor(Color.orange);break;}
        case 5: {offscreen.setColor(Color.blue);break;}
        case 6: {offscreen.setColor(Color.cyan);break;}
        default: break;
       } // end switch
       offscreen.drawString("3D",150,170);
       flashNumber=(int) ((elapsedTime/frameTime)/17.0f)%7;
       switch (flashNumber){
        case 0: {offscreen.setColor(Color.blue); break;}
        case 1: {offscreen.setColor(Color.orange); break;}
        case 2: {offscreen.setColor(Color.magenta);break;}
        case 3: {offscreen.setColor(Color.green);break;}
        case 4: {offscreen.setColor(Color.cyan);break;}
        case 5: {offscreen.setColor(Color.red);break;}
        case 6: {offscreen.setColor(Color.yellow);break;}
        default: break;
       } // end switch
       offscreen.setFont(f6);
       offscreen.drawString("Tank", 370, 335);
       switch (flashNumber){
        case 0: {offscreen.setColor(Color.yellow); break;}
        case 1: {offscreen.setColor(Color.yellow); break;}
        case 2: {offscreen.setColor(Color.red);break;}
        case 3: {offscreen.setColor(Color.cyan);break;}
        case 4: {offscreen.setColor(Color.magenta);break;}
        case 5: {offscreen.setColor(Color.magenta);break;}
        case 6: {offscreen.setColor(Color.red);break;}
        default: break;
       } // end switch

       offscreen.setFont(f4);
       offscreen.setColor(Color.magenta);
       offscreen.drawString("Press 'F1' for help", 265, 410);
       offscreen.setColor(Color.red);
       offscreen.drawString("Press 'space bar' to start the game", 145, 450);

       switch (flashNumber){
        case 0: {offscreen.setColor(Color.orange); break;}
        case 1: {offscreen.setColor(Color.cyan); break;}
        case 2: {offscreen.setColor(Color.magenta);break;}
        case 3: {offscreen.setColor(Color.magenta);break;}
        case 4: {offscreen.setColor(Color.yellow);break;}
        case 5: {offscreen.setColor(Color.yellow);break;}
        case 6: {offscreen.setColor(Color.orange);break;}
        default: break;
       } // end switch

       offscreen.setFont(f2);
       offscreen.drawString("Another free game designed by:  ", 120, 490);
       switch (flashNumber){
        case 0: {offscreen.setColor(Color.cyan); break;}
        case 1: {offscreen.setColor(Color.magenta);break;}
        case 2: {offscreen.setColor(Color.magenta);break;}
        case 3: {offscreen.setColor(Color.orange); break;}
        case 4: {offscreen.setColor(Color.yellow);break;}
        case 5: {offscreen.setColor(Color.orange);break;}
        case 6: {offscreen.setColor(Color.yellow);break;}
        default: break;
       } // end switch
       offscreen.drawString("         studio.example and arcade.example", 120, 520);

       
       playerX=0;playerY=-1.5f; playerZ=0;
       aimAngle=0;rotationMatrix[0]=1; rotationMatrix[1]=0;rotationMatrix[2]=0;
       rotationMatrix[3]=0;rotationMatrix[4]=1; rotationMatrix[5]=0;
       rotationMatrix[6]=0;rotationMatrix[7]=0;rotationMatrix[8]=1;
       steerInput=0;
       driveInput=0;
       fireInput=0;
       lastFireTime=0;

       enemyActive[0]=0;
       enemyX[0]=-7.0f;
       enemyY[0]=0.8f;
       enemyZ[0]=25;
       enemyElevation[0]=5;
       enemyTurretAngle[0]=0;
       placeGunCamera(rotationMatrix);
       enemySteerInput[0]=2;
       enemyDriveInput[0]=0;
       enemyVisible[0]=1;
       updateEnemyTank(0);
       drawEnemyTank(0,enemyMatrix);
       playerX=0;playerY=-0.5f; playerZ=0;

      } else if (menuChoice==1){
          offscreen.setFont(f2);
      offscreen.setColor(Color.magenta);
          offscreen.drawString("This is a three-dimension tank battle game. You control your", 50, 30);
          offscreen.drawString("tank to destroy enemy tanks, factories and at the end, destroy", 50, 55);
          offscreen.drawString("enemy headquarters. You score for every enemy destroyed.", 50, 80);
          offscreen.drawString("", 50, 105);
          offscreen.setColor(Color.orange);
          offscreen.drawString("The function keys are listed below:", 50, 130);
          offscreen.drawString("Left arrow:        turn left;", 50, 155);
          offscreen.drawString("Right arrow:       turn right;", 50, 180);
          offscreen.drawString("Up arrow:          move forward;", 50, 205);
          offscreen.drawString("Down arrow:        move backward;", 50, 230);
          offscreen.drawString("'F' or 'f' key:    fire.", 50, 255);
          offscreen.drawString("'D' or 'd' key:    rotate the tank tower to left.", 50, 280);
          offscreen.drawString("'H' or 'h' key:    rotate the tank tower to right.", 50, 305);
          offscreen.drawString("'T' or 't' key:    target at higher position.", 50, 330);
          offscreen.drawString("'V' or 'v' key:    target at lower position.", 50, 355);
          offscreen.drawString("'R' or 'r' key:    fine tune switch.", 50, 380);
          offscreen.setColor(Color.red);
      offscreen.setFont(f2);
      offscreen.drawString("Press 'space bar' to start the game.", 195, 470);
          offscreen.setColor(Color.yellow);
      offscreen.setFont(f1);
          offscreen.drawString("Press 'F2' back to the beginning page.", 235, 500);
    
    drawCopyright();

      }
  } else if (gameState!=0){
      setBackground(color8);
      offscreen.setColor(Color.yellow);
      offscreen.setFont(f2);
      myScore="Score: "+displayedScore;
      offscreen.drawString(myScore, 350, 17);

   drawLandscape();
      drawArena();

      drawCornerBases();
   drawHeadquarters();
      renderFrame();

   for (int i=0;i<tanksLeft;i++){
    drawTankModel(40f*i+20f, screenHeight-insetScale*1f*sightHalfHeight, 0, 0);
   } // end
   if (armor>0){
    float tankXPosition=240f;
    float tankYPosition=screenHeight-insetScale*1f*sightHalfHeight;
    drawTankModel(tankXPosition, tankYPosition, aimAngle, elevation);
    if (fineControl==1){
     offscreen.setColor(Color.red);
    } else {
        offscreen.setColor(Color.green);
    }
    int radius=6;
    offscreen.fillOval((int) (tankXPosition-radius),
       screenHeight-radius-15,
       2*radius,
       2*radius);

    offscreen.setColor(Color.green);
    offscreen.fillRect((int) (tankXPosition-16f),
       (int) (tankYPosition+29f),
       30,
       4);
    offscreen.setColor(Color.magenta);
        offscreen.fillRect((int) (tankXPosition-16f),
           (int) (tankYPosition+29f),
           armor*6,
           4);
   }

   drawGunSight();
   drawMap();


   if (gameState<0) {
    flashNumber=(int) ((elapsedTime/10.0f)/frameTime)%3;
       if ((elapsedTime-gameOverTime)>50.0f*(frameTime)){
        if ((elapsedTime-gameOverTime)>50.0f*(frameTime)){
         offscreen.setFont(f7);
         offscreen.setColor(Color.red);
         if (flashNumber==0){
          offscreen.setColor(Color.yellow);
         }    // end if
            if (gameOverFlag==0){
             offscreen.drawString("Game Over!", 205, 150);
            } else if (gameOverFlag==1){
             offscreen.drawString("Sorry!  Game Over.", 40, 150);
            } // end inner if

                    offscreen.setFont(f5);
         offscreen.setColor(Color.magenta);
         if (flashNumber==1){
          offscreen.setColor(Color.orange);
         } // end if
         myScore="Score: "+score;
         offscreen.drawString(myScore, 275, 230);
         offscreen.setFont(f3);
         offscreen.setColor(color13);
         if (flashNumber==0){
          offscreen.setColor(color113);
         }    // end if
            if (gameOverFlag==0){
             offscreen.drawString("Congratulation!  You have completed the game.", 145, 330);
            } else if (gameOverFlag==1){
             offscreen.drawString(toFinish, 250, 330);
            } // end inner if

                    offscreen.setFont(f3);
         offscreen.setColor(Color.blue);
         if (flashNumber==2){
          offscreen.setColor(Color.white);
         }    // end if
         offscreen.drawString("Press 'space bar' to play again.", 210, 400);
        } // end if
      } // end if
   } // end if

  } // end if
  g.drawImage(offscreenImg, 0, 0, this);
 }
 //END paint

 public final void clearScreen(Graphics g){
  offscreen.setColor(getBackground());
  offscreen.fillRect(0,0,size().width,size().height);
  offscreen.setColor(getForeground());
 }
 // END clearScreen

 public final void update(Graphics g){
  paint(g);
 }
 //END update


   private final void drawCopyright(){
        offscreen.setColor(Color.blue);
        offscreen.setFont(f1);

  String copyright="Copyright"+" (C): studi";
  copyright+="o.example ";
  copyright+="and arcad";
  copyright+="e.exam";
  copyright+="ple.";
  copyright+=" All Ri";
  copyright+="ghts Reser";
  copyright+="ved. ";
    offscreen.drawString(copyright, 80, 530);
   copyright=null;
  
  }
	
	/**
	 * Sorts all visible objects by distance from the viewer (farthest first),
	 * moves objects hidden behind a target ahead of that target, and draws them.
	 */
	private final void renderFrame() {
		int objectCount = 0;
		int total = 1 + enemyCount + maxShells + coneCount;
		int[][] kinds = new int[2][total];
		float[] distances = new float[total];
		float[] objectX = new float[total];
		float[] objectZ = new float[total];
		int drawCount = 0;
		int[][] sortedKinds = new int[2][total];
		float[] sortedDistances = new float[total];
		float[] sortedX = new float[total];
		float[] sortedZ = new float[total];
		int sortedCount = 0;
		float unusedDistance = 0.0F;
		for (int index = 0; index < total; index++) {
			distances[index] = 0.0F;
			kinds[0][index] = 0;
			kinds[1][index] = 0;
		}
		for (int player = 0; player < 1; player++) {
			if (armor != 0) {
				float distance = (float) Math
						.sqrt((playerX - viewX) * (playerX - viewX) + (playerZ - viewZ) * (playerZ - viewZ)) + 0.01F;
				boolean inserted = false;
				for (int slot = 0; slot <= objectCount && !inserted; slot++) {
					if (distance > distances[slot]) {
						inserted = true;
						for (int move = objectCount; move > slot; move--) {
							kinds[0][move] = kinds[0][move - 1];
							kinds[1][move] = kinds[1][move - 1];
							distances[move] = distances[move - 1];
							objectX[move] = objectX[move - 1];
							objectZ[move] = objectZ[move - 1];
						}
						kinds[0][slot] = 1;
						kinds[1][slot] = player;
						distances[slot] = distance;
						objectX[slot] = playerX;
						objectZ[slot] = playerZ;
						objectCount++;
						slot = objectCount;
					}
				}
			}
		}
		for (int enemy = 0; enemy < enemyCount; enemy++) {
			if (enemyActive[enemy] != 0) {
				float distance = (float) Math.sqrt((enemyX[enemy] - viewX) * (enemyX[enemy] - viewX)
						+ (enemyZ[enemy] - viewZ) * (enemyZ[enemy] - viewZ)) + 0.01F;
				boolean inserted = false;
				for (int slot = 0; slot <= objectCount && !inserted; slot++) {
					if (distance > distances[slot]) {
						inserted = true;
						for (int move = objectCount; move > slot; move--) {
							kinds[0][move] = kinds[0][move - 1];
							kinds[1][move] = kinds[1][move - 1];
							distances[move] = distances[move - 1];
							objectX[move] = objectX[move - 1];
							objectZ[move] = objectZ[move - 1];
						}
						kinds[0][slot] = 2;
						kinds[1][slot] = enemy;
						distances[slot] = distance;
						objectX[slot] = enemyX[enemy];
						objectZ[slot] = enemyZ[enemy];
						objectCount++;
						slot = objectCount;
					}
				}
			}
		}
		for (int shell = 0; shell < maxShells; shell++) {
			if (shellActive[shell] != 0) {
				float distance = (float) Math.sqrt((shellX[shell] - viewX) * (shellX[shell] - viewX)
						+ (shellZ[shell] - viewZ) * (shellZ[shell] - viewZ)) + 0.01F;
				boolean inserted = false;
				for (int slot = 0; slot <= objectCount && !inserted; slot++) {
					if (distance > distances[slot]) {
						inserted = true;
						for (int move = objectCount; move > slot; move--) {
							kinds[0][move] = kinds[0][move - 1];
							kinds[1][move] = kinds[1][move - 1];
							distances[move] = distances[move - 1];
							objectX[move] = objectX[move - 1];
							objectZ[move] = objectZ[move - 1];
						}
						kinds[0][slot] = 3;
						kinds[1][slot] = shell;
						distances[slot] = distance;
						objectX[slot] = shellX[shell];
						objectZ[slot] = shellZ[shell];
						objectCount++;
						slot = objectCount;
					}
				}
			}
		}
		int[] targetOrder = new int[coneCount];
		float[] targetDistances = new float[coneCount];
		for (int target = 0; target < coneCount; target++) {
			targetOrder[target] = coneCount;
			targetDistances[target] = 0.0F;
		}
		int targetCount = 0;
		for (int target = 0; target < coneCount; target++) {
			float distance = (float) Math.sqrt((coneX[target] - viewX) * (coneX[target] - viewX)
					+ (coneZ[target] - viewZ) * (coneZ[target] - viewZ)) + 0.01F;
			boolean inserted = false;
			for (int slot = 0; slot <= targetCount && !inserted; slot++) {
				if (distance > targetDistances[slot]) {
					inserted = true;
					for (int move = targetCount; move > slot; move--) {
						targetOrder[move] = targetOrder[move - 1];
						targetDistances[move] = targetDistances[move - 1];
					}
					targetOrder[slot] = target;
					targetDistances[slot] = distance;
					targetCount++;
					slot = targetCount;
				}
			}
		}
		for (int rank = 0; rank < coneCount; rank++) {
			float distance = targetDistances[rank];
			float dirX = (coneX[targetOrder[rank]] - viewX) / distance;
			float dirZ = (coneZ[targetOrder[rank]] - viewZ) / distance;
			float perpX = dirZ;
			float perpZ = -dirX;
			float radius = coneRadius[targetOrder[rank]];
			float height = coneHeight[targetOrder[rank]];
			float baseX = coneX[targetOrder[rank]];
			float baseY = 0.0F;
			float baseZ = coneZ[targetOrder[rank]];
			float minX = 0.0F;
			float minY = 0.0F;
			float minZ = 0.0F;
			float maxX = 0.0F;
			float maxY = 0.0F;
			float maxZ = 0.0F;
			float sin = (float) Math.sin(degToRad * (float) coneAngle[targetOrder[rank]]);
			float cos = (float) Math.cos(degToRad * (float) coneAngle[targetOrder[rank]]);
			// 1 / sqrt(2), for the diagonal points of the octagon
			float diagonal = 0.7071068F;
			int pointCount = 9;
			float[] pointX = new float[pointCount];
			float[] pointY = new float[pointCount];
			float[] pointZ = new float[pointCount];
			pointX[0] = 0.0F;
			pointY[0] = -height;
			pointZ[0] = 0.0F;
			pointX[1] = -radius;
			pointY[1] = 0.0F;
			pointZ[1] = 0.0F;
			pointX[2] = -radius * diagonal;
			pointY[2] = 0.0F;
			pointZ[2] = -radius * diagonal;
			pointX[3] = 0.0F;
			pointY[3] = 0.0F;
			pointZ[3] = -radius;
			pointX[4] = radius * diagonal;
			pointY[4] = 0.0F;
			pointZ[4] = -radius * diagonal;
			pointX[5] = radius;
			pointY[5] = 0.0F;
			pointZ[5] = 0.0F;
			pointX[6] = radius * diagonal;
			pointY[6] = 0.0F;
			pointZ[6] = radius * diagonal;
			pointX[7] = 0.0F;
			pointY[7] = 0.0F;
			pointZ[7] = radius;
			pointX[8] = -radius * diagonal;
			pointY[8] = 0.0F;
			pointZ[8] = radius * diagonal;
			for (int point = 0; point < pointCount; point++) {
				float rotatedX = pointZ[point] * sin + pointX[point] * cos + baseX;
				float rotatedY = pointY[point] + baseY;
				float rotatedZ = pointZ[point] * cos - pointX[point] * sin + baseZ;
				pointX[point] = rotatedX;
				pointY[point] = rotatedY;
				pointZ[point] = rotatedZ;
			}
			float leftX = 0.0F;
			float rightX = 0.0F;
			float leftSide = 0.0F;
			float rightSide = 0.0F;
			float leftDepth = 0.0F;
			float rightDepth = 0.0F;
			float leftSlope = 0.0F;
			float rightSlope = 0.0F;
			float centerX = 0.0F;
			float centerY = 0.0F;
			float centerZ = 0.0F;
			for (int point = 1; point < pointCount; point++) {
				float side = (pointX[point] - viewX) * perpX + (pointZ[point] - viewZ) * perpZ;
				float depth = (pointX[point] - viewX) * dirX + (pointZ[point] - viewZ) * dirZ;
				if (Math.abs(depth) < 0.01F) {
					depth = 0.01F;
				}
				float slope = side / depth;
				if (side <= 0.0F) {
					if (depth >= 0.0F & leftDepth >= 0.0F) {
						if (slope < leftSlope) {
							leftSlope = slope;
							leftSide = side;
							leftDepth = depth;
						}
					} else if (depth < 0.0F & leftDepth >= 0.0F) {
						leftSlope = slope;
						leftSide = side;
						leftDepth = depth;
					} else if (depth < 0.0F & leftDepth < 0.0F) {
						if (slope > leftSlope) {
							leftSlope = slope;
							leftSide = side;
							leftDepth = depth;
						}
					}
				} else if (depth >= 0.0F & leftDepth >= 0.0F) {
					if (slope > rightSlope) {
						rightSlope = slope;
						rightSide = side;
						rightDepth = depth;
					}
				} else if (depth < 0.0F & leftDepth >= 0.0F) {
					rightSlope = slope;
					rightSide = side;
					rightDepth = depth;
				} else if (depth < 0.0F & leftDepth < 0.0F) {
					if (slope < rightSlope) {
						rightSlope = slope;
						rightSide = side;
						rightDepth = depth;
					}
				}
			}
			float leftEdge = (float) Math.sqrt(leftSide * leftSide + leftDepth * leftDepth);
			float rightEdge = (float) Math.sqrt(rightSide * rightSide + rightDepth * rightDepth);
			for (int object = 0; object < objectCount; object++) {
				float side = (objectX[object] - viewX) * perpX + (objectZ[object] - viewZ) * perpZ;
				float depth = (objectX[object] - viewX) * dirX + (objectZ[object] - viewZ) * dirZ;
				float occlusionDepth = 0.0F;
				if (depth > 0.0F) {
					float slope = side / depth;
					if (slope >= 1.1F * leftSlope & slope <= 1.1F * rightSlope & kinds[0][object] > 0) {
						if (side <= 0.0F & distances[object] > leftEdge) {
							sortedKinds[0][sortedCount] = kinds[0][object];
							sortedKinds[1][sortedCount] = kinds[1][object];
							sortedDistances[sortedCount] = distances[object];
							sortedX[sortedCount] = objectX[object];
							sortedZ[sortedCount] = objectZ[object];
							kinds[0][object] = -1;
							sortedCount++;
						}
						if (side > 0.0F & distances[object] > rightEdge) {
							sortedKinds[0][sortedCount] = kinds[0][object];
							sortedKinds[1][sortedCount] = kinds[1][object];
							sortedDistances[sortedCount] = distances[object];
							sortedX[sortedCount] = objectX[object];
							sortedZ[sortedCount] = objectZ[object];
							kinds[0][object] = -1;
							sortedCount++;
						}
					}
				}
			}
			sortedKinds[0][sortedCount] = 0;
			sortedKinds[1][sortedCount] = targetOrder[rank];
			sortedDistances[sortedCount] = distance;
			sortedX[sortedCount] = coneX[targetOrder[rank]];
			sortedZ[sortedCount] = coneZ[targetOrder[rank]];
			sortedCount++;
		}
		for (int object = 0; object < objectCount; object++) {
			if (kinds[0][object] != -1) {
				sortedKinds[0][sortedCount] = kinds[0][object];
				sortedKinds[1][sortedCount] = kinds[1][object];
				sortedDistances[sortedCount] = distances[object];
				sortedX[sortedCount] = objectX[object];
				sortedZ[sortedCount] = objectZ[object];
				sortedCount++;
			}
		}
		drawCount = sortedCount;
		for (int index = 0; index < drawCount; index++) {
			kinds[0][index] = sortedKinds[0][index];
			kinds[1][index] = sortedKinds[1][index];
			distances[index] = sortedDistances[index];
			objectX[index] = sortedX[index];
			objectZ[index] = sortedZ[index];
		}
		for (int index = 0; index < drawCount; index++) {
			switch (kinds[0][index]) {
			case 1:
				placeGunCamera(rotationMatrix);
				break;
			case 2:
				drawEnemyTank(kinds[1][index], enemyMatrix);
				break;
			case 3:
				drawShell(kinds[1][index]);
				break;
			case 0:
				drawCone(kinds[1][index]);
			}
		}
		sortedKinds = null;
		kinds = null;
		distances = null;
		objectX = null;
		objectZ = null;
		sortedDistances = null;
		sortedX = null;
		sortedZ = null;
	}

    // Draws the tank (hull, turret and gun barrel) with its parts sorted back to front.
    private final void drawTankModel(float offsetX, float offsetY, float turretAngle, float gunAngle) {
        int vertexCount = 40;
        float[] screenX = new float[vertexCount];
        float[] screenY = new float[vertexCount];
        int hullVertexCount = 40;
        float t = tankLength;
        float a = tankHeight;
        float b = playerRadius;
        float S = 3.4F;
        float q = 0.0F;
        float r = 0.0F;
        float s = 0.0F;
        int turretVertexCount = 20;
        float turretHeight = 0.6F;
        float turretWidth = t - 1.5F;
        float turretFront = 1.2F;
        float turretNoseWidth = 0.6666667F;
        float turretBack = 1.633333F;
        float turretSideFront = 0.6666667F;
        float turretSideBack = 0.8333333F;
        float turretX = q;
        float turretY = r - a / 2.0F + 0.02F;
        float turretZ = s;
        float turretSin = (float) Math.sin(degToRad * turretAngle);
        float turretCos = (float) Math.cos(degToRad * turretAngle);
        int gunVertexCount = 14;
        float gunWidth = 0.3F;
        float gunLength = 4.0F;
        float gunX = turretX;
        float gunY = -0.7F * turretHeight / 2.0F + turretY;
        float gunZ = 0.95F * turretFront + turretZ - 0.01F;
        float[] v1x = new float[vertexCount];
        float[] v1y = new float[vertexCount];
        float[] v1z = new float[vertexCount];
        int numParts = 3;
        int[] partOrder = new int[numParts + 1];      // 0 = origins, then parts from farthest to nearest
        float[] partX = new float[numParts + 1];
        float[] partY = new float[numParts + 1];
        float[] partZ = new float[numParts + 1];
        float[] partDistance = new float[numParts + 1];
        for (int i = 0; i <= numParts; i++) {
            partOrder[i] = 0;
            partDistance[i] = 0.0F;
            partX[i] = 0.0F;
            partY[i] = 0.0F;
            partZ[i] = 0.0F;
        }
        for (int part = 0; part <= numParts; part++) {
            switch (partOrder[part]) {
                case 0: // origins of hull, turret and gun
                    v1x[0] = q;
                    v1y[0] = r;
                    v1z[0] = s;
                    v1x[1] = turretX;
                    v1y[1] = turretY;
                    v1z[1] = turretZ;
                    v1x[2] = gunX;
                    v1y[2] = gunY;
                    v1z[2] = gunZ;
                    vertexCount = numParts;
                    break;
                case 1: // hull
                    v1x[0] = t / 2.0F;
                    v1y[0] = a / 4.0F;
                    v1z[0] = -b / 2.0F + 0.2F;
                    v1x[1] = t / 2.0F;
                    v1y[1] = a / 2.0F;
                    v1z[1] = -S / 2.0F;
                    v1x[2] = t / 2.0F;
                    v1y[2] = a / 2.0F;
                    v1z[2] = S / 2.0F;
                    v1x[3] = t / 2.0F;
                    v1y[3] = a / 4.0F;
                    v1z[3] = b / 2.0F - 0.2F;
                    v1x[4] = t / 2.0F;
                    v1y[4] = -a / 4.0F;
                    v1z[4] = b / 2.0F;
                    v1x[5] = t / 2.0F;
                    v1y[5] = -a / 2.0F;
                    v1z[5] = S / 2.0F + 0.4F;
                    v1x[6] = t / 2.0F;
                    v1y[6] = -a / 2.0F;
                    v1z[6] = -S / 2.0F - 0.4F;
                    v1x[7] = t / 2.0F;
                    v1y[7] = -a / 4.0F;
                    v1z[7] = -b / 2.0F;
                    v1x[8] = t / 2.0F - 0.7F;
                    v1y[8] = a / 4.0F;
                    v1z[8] = -b / 2.0F + 0.2F;
                    v1x[9] = t / 2.0F - 0.7F;
                    v1y[9] = a / 2.0F;
                    v1z[9] = -S / 2.0F;
                    v1x[10] = t / 2.0F - 0.7F;
                    v1y[10] = a / 2.0F - 0.2F;
                    v1z[10] = -S / 2.0F;
                    v1x[11] = t / 2.0F - 0.7F;
                    v1y[11] = a / 2.0F;
                    v1z[11] = S / 2.0F;
                    v1x[12] = t / 2.0F - 0.7F;
                    v1y[12] = a / 2.0F - 0.2F;
                    v1z[12] = S / 2.0F;
                    v1x[13] = t / 2.0F - 0.7F;
                    v1y[13] = a / 4.0F;
                    v1z[13] = b / 2.0F - 0.2F;
                    v1x[14] = t / 2.0F - 0.7F;
                    v1y[14] = -a / 4.0F;
                    v1z[14] = b / 2.0F;
                    v1x[15] = t / 2.0F - 0.7F;
                    v1y[15] = -a / 2.0F;
                    v1z[15] = S / 2.0F + 0.4F;
                    v1x[16] = t / 2.0F - 0.7F;
                    v1y[16] = -a / 2.0F;
                    v1z[16] = -S / 2.0F - 0.4F;
                    v1x[17] = t / 2.0F - 0.7F;
                    v1y[17] = -a / 4.0F;
                    v1z[17] = -b / 2.0F;
                    v1x[18] = -t / 2.0F + 0.7F;
                    v1y[18] = a / 4.0F;
                    v1z[18] = -b / 2.0F + 0.2F;
                    v1x[19] = -t / 2.0F + 0.7F;
                    v1y[19] = a / 2.0F;
                    v1z[19] = -S / 2.0F;
                    v1x[20] = -t / 2.0F + 0.7F;
                    v1y[20] = a / 2.0F - 0.2F;
                    v1z[20] = -S / 2.0F;
                    v1x[21] = -t / 2.0F + 0.7F;
                    v1y[21] = a / 2.0F;
                    v1z[21] = S / 2.0F;
                    v1x[22] = -t / 2.0F + 0.7F;
                    v1y[22] = a / 2.0F - 0.2F;
                    v1z[22] = S / 2.0F;
                    v1x[23] = -t / 2.0F + 0.7F;
                    v1y[23] = a / 4.0F;
                    v1z[23] = b / 2.0F - 0.2F;
                    v1x[24] = -t / 2.0F + 0.7F;
                    v1y[24] = -a / 4.0F;
                    v1z[24] = b / 2.0F;
                    v1x[25] = -t / 2.0F + 0.7F;
                    v1y[25] = -a / 2.0F;
                    v1z[25] = S / 2.0F + 0.4F;
                    v1x[26] = -t / 2.0F + 0.7F;
                    v1y[26] = -a / 2.0F;
                    v1z[26] = -S / 2.0F - 0.4F;
                    v1x[27] = -t / 2.0F + 0.7F;
                    v1y[27] = -a / 4.0F;
                    v1z[27] = -b / 2.0F;
                    v1x[28] = -t / 2.0F;
                    v1y[28] = a / 4.0F;
                    v1z[28] = -b / 2.0F + 0.2F;
                    v1x[29] = -t / 2.0F;
                    v1y[29] = a / 2.0F;
                    v1z[29] = -S / 2.0F;
                    v1x[30] = -t / 2.0F;
                    v1y[30] = a / 2.0F;
                    v1z[30] = S / 2.0F;
                    v1x[31] = -t / 2.0F;
                    v1y[31] = a / 4.0F;
                    v1z[31] = b / 2.0F - 0.2F;
                    v1x[32] = -t / 2.0F;
                    v1y[32] = -a / 4.0F;
                    v1z[32] = b / 2.0F;
                    v1x[33] = -t / 2.0F;
                    v1y[33] = -a / 2.0F;
                    v1z[33] = S / 2.0F + 0.4F;
                    v1x[34] = -t / 2.0F;
                    v1y[34] = -a / 2.0F;
                    v1z[34] = -S / 2.0F - 0.4F;
                    v1x[35] = -t / 2.0F;
                    v1y[35] = -a / 4.0F;
                    v1z[35] = -b / 2.0F;
                    v1x[36] = t / 2.0F - 0.6F;
                    v1y[36] = -a / 4.0F + 0.1F;
                    v1z[36] = b / 2.0F;
                    v1x[37] = t / 2.0F - 0.6F;
                    v1y[37] = -a / 4.0F + 0.1F;
                    v1z[37] = -b / 2.0F;
                    v1x[38] = -t / 2.0F + 0.6F;
                    v1y[38] = -a / 4.0F + 0.1F;
                    v1z[38] = b / 2.0F;
                    v1x[39] = -t / 2.0F + 0.6F;
                    v1y[39] = -a / 4.0F + 0.1F;
                    v1z[39] = -b / 2.0F;
                    vertexCount = hullVertexCount;
                    break;
                case 2: // turret
                    v1x[0] = 0.2F;
                    v1y[0] = 0.0F;
                    v1z[0] = -turretBack;
                    v1x[1] = turretWidth / 2.0F;
                    v1y[1] = 0.0F;
                    v1z[1] = -turretSideBack;
                    v1x[2] = turretWidth / 2.0F;
                    v1y[2] = 0.0F;
                    v1z[2] = turretSideFront;
                    v1x[3] = turretNoseWidth / 2.0F;
                    v1y[3] = 0.0F;
                    v1z[3] = turretFront;
                    v1x[4] = -turretNoseWidth / 2.0F;
                    v1y[4] = 0.0F;
                    v1z[4] = turretFront;
                    v1x[5] = -turretWidth / 2.0F;
                    v1y[5] = 0.0F;
                    v1z[5] = turretSideFront;
                    v1x[6] = -turretWidth / 2.0F;
                    v1y[6] = 0.0F;
                    v1z[6] = -turretSideBack;
                    v1x[7] = -0.2F;
                    v1y[7] = 0.0F;
                    v1z[7] = -turretBack;
                    v1x[8] = 0.1F;
                    v1y[8] = -0.5F * turretHeight;
                    v1z[8] = -0.85F * turretBack;
                    v1x[9] = 0.92F * turretWidth / 2.0F;
                    v1y[9] = -turretHeight;
                    v1z[9] = -0.6F * turretSideBack;
                    v1x[10] = 0.92F * turretWidth / 2.0F;
                    v1y[10] = -turretHeight;
                    v1z[10] = 0.55F * turretSideFront;
                    v1x[11] = 0.9F * turretNoseWidth / 2.0F;
                    v1y[11] = -0.7F * turretHeight;
                    v1z[11] = 0.9F * turretFront;
                    v1x[12] = -0.9F * turretNoseWidth / 2.0F;
                    v1y[12] = -0.7F * turretHeight;
                    v1z[12] = 0.9F * turretFront;
                    v1x[13] = -0.92F * turretWidth / 2.0F;
                    v1y[13] = -turretHeight;
                    v1z[13] = 0.55F * turretSideFront;
                    v1x[14] = -0.92F * turretWidth / 2.0F;
                    v1y[14] = -turretHeight;
                    v1z[14] = -0.6F * turretSideBack;
                    v1x[15] = -0.1F;
                    v1y[15] = -0.5F * turretHeight;
                    v1z[15] = -0.85F * turretBack;
                    v1x[16] = 0.0F;
                    v1y[16] = -0.02F * turretHeight;
                    v1z[16] = 1.0F * turretFront;
                    v1x[17] = 1.0F;
                    v1y[17] = -0.02F * turretHeight;
                    v1z[17] = 1.0F * turretFront;
                    v1x[18] = 0.0F;
                    v1y[18] = -0.02F * turretHeight + 1.0F;
                    v1z[18] = 1.0F * turretFront;
                    v1x[19] = 0.0F;
                    v1y[19] = -0.02F * turretHeight;
                    v1z[19] = 1.0F * turretFront + 1.0F;
                    vertexCount = turretVertexCount;
                    // turn the turret about the vertical axis and move it onto the hull
                    for (int i = 0; i < vertexCount; i++) {
                        float x1 = v1z[i] * turretSin + v1x[i] * turretCos + turretX;
                        float y1 = v1y[i] + turretY;
                        float z1 = v1z[i] * turretCos - v1x[i] * turretSin + turretZ;
                        v1x[i] = x1;
                        v1y[i] = y1;
                        v1z[i] = z1;
                    }
                    break;
                case 3: { // gun barrel
                    v1x[0] = -gunWidth / 2.0F;
                    v1y[0] = 0.0F;
                    v1z[0] = 0.0F;
                    v1x[1] = -gunWidth / 4.0F;
                    v1y[1] = 0.433F * gunWidth;
                    v1z[1] = 0.0F;
                    v1x[2] = gunWidth / 4.0F;
                    v1y[2] = 0.433F * gunWidth;
                    v1z[2] = 0.0F;
                    v1x[3] = gunWidth / 2.0F;
                    v1y[3] = 0.0F;
                    v1z[3] = 0.0F;
                    v1x[4] = gunWidth / 4.0F;
                    v1y[4] = -0.433F * gunWidth;
                    v1z[4] = 0.0F;
                    v1x[5] = -gunWidth / 4.0F;
                    v1y[5] = -0.433F * gunWidth;
                    v1z[5] = 0.0F;
                    v1x[6] = -gunWidth / 2.0F;
                    v1y[6] = 0.0F;
                    v1z[6] = gunLength;
                    v1x[7] = -gunWidth / 4.0F;
                    v1y[7] = 0.433F * gunWidth;
                    v1z[7] = gunLength;
                    v1x[8] = gunWidth / 4.0F;
                    v1y[8] = 0.433F * gunWidth;
                    v1z[8] = gunLength;
                    v1x[9] = gunWidth / 2.0F;
                    v1y[9] = 0.0F;
                    v1z[9] = gunLength;
                    v1x[10] = gunWidth / 4.0F;
                    v1y[10] = -0.433F * gunWidth;
                    v1z[10] = gunLength;
                    v1x[11] = -gunWidth / 4.0F;
                    v1y[11] = -0.433F * gunWidth;
                    v1z[11] = gunLength;
                    v1x[12] = 0.0F;
                    v1y[12] = 0.0F;
                    v1z[12] = 0.0F;
                    v1x[13] = 0.0F;
                    v1y[13] = 0.0F;
                    v1z[13] = gunLength;
                    vertexCount = gunVertexCount;
                    float sintime = (float) Math.sin(gunAngle * degToRad);
                    float costime = (float) Math.cos(gunAngle * degToRad);
                    // raise the barrel and move it to the turret front
                    for (int i = 0; i < vertexCount; i++) {
                        float x1 = v1x[i] + gunX;
                        float y1 = v1y[i] * costime - v1z[i] * sintime + gunY;
                        float z1 = v1z[i] * costime + v1y[i] * sintime + gunZ;
                        v1x[i] = x1;
                        v1y[i] = y1;
                        v1z[i] = z1;
                    }
                    // turn the barrel with the turret
                    for (int i = 0; i < vertexCount; i++) {
                        float x1 = v1z[i] * turretSin + v1x[i] * turretCos;
                        float z1 = v1z[i] * turretCos - v1x[i] * turretSin;
                        v1x[i] = x1;
                        v1z[i] = z1;
                    }
                    break;
                }
                default:
                    break;
            }
            // fixed model-to-camera transform
            float rot0 = 1.0F;
            float rot1 = 0.0F;
            float rot2 = 0.0F;
            float rot3 = 0.0F;
            float rot4 = 0.0F;
            float rot5 = 1.0F;
            float rot6 = 0.0F;
            float rot7 = -1.0F;
            float rot8 = 0.0F;
            float moveX = 0.0F;
            float moveY = 0.0F;
            float moveZ = 100.0F;
            for (int i = 0; i < vertexCount; i++) {
                float x1 = v1x[i] * rot0 + v1y[i] * rot3 + v1z[i] * rot6 + moveX;
                float y1 = v1x[i] * rot1 + v1y[i] * rot4 + v1z[i] * rot7 + moveY;
                float z1 = v1x[i] * rot2 + v1y[i] * rot5 + v1z[i] * rot8 + moveZ;
                v1x[i] = x1;
                v1y[i] = y1;
                v1z[i] = z1;
            }
            int[] matrix = new int[matrixLength];
            matrix[0] = 1;
            matrix[1] = 0;
            matrix[2] = 0;
            matrix[3] = 0;
            matrix[4] = 1;
            matrix[5] = 0;
            matrix[6] = 0;
            matrix[7] = 0;
            matrix[8] = 1;
            int cEyeX = 0;
            int cEyeY = 0;
            int cEyeZ = 0;
            if (part == 0) {
                // order hull, turret and gun from farthest to nearest
                for (int i = 0; i < numParts; i++) {
                    partDistance[i + 1] = (v1x[i] - cEyeX) * (v1x[i] - cEyeX) + (v1y[i] - cEyeY) * (v1y[i] - cEyeY)
                            + (v1z[i] - cEyeZ) * (v1z[i] - cEyeZ);
                    partX[i + 1] = v1x[i];
                    partY[i + 1] = v1y[i];
                    partZ[i + 1] = v1z[i];
                }
                if (partDistance[1] >= partDistance[2]) {
                    partOrder[1] = 1;
                    if (partDistance[2] >= partDistance[3]) {
                        partOrder[2] = 2;
                        partOrder[3] = 3;
                    } else {
                        partOrder[2] = 3;
                        partOrder[3] = 2;
                    }
                } else {
                    partOrder[3] = 1;
                    if (partDistance[2] >= partDistance[3]) {
                        partOrder[1] = 2;
                        partOrder[2] = 3;
                    } else {
                        partOrder[1] = 3;
                        partOrder[2] = 2;
                    }
                }
            } else if (part != 0) {
                for (int i = 0; i < vertexCount; i++) {
                    float x = (v1x[i] - cEyeX) * matrix[0] + (v1y[i] - cEyeY) * matrix[1] + (v1z[i] - cEyeZ) * matrix[2];
                    float y = (v1x[i] - cEyeX) * matrix[3] + (v1y[i] - cEyeY) * matrix[4] + (v1z[i] - cEyeZ) * matrix[5];
                    float depth = Math.abs((v1x[i] - cEyeX) * matrix[6] + (v1y[i] - cEyeY) * matrix[7] + (v1z[i] - cEyeZ) * matrix[8])
                            + 1.0F;
                    float sx = screenHeight / 2 * (x / depth) / fovTangent + centerX;
                    float sy = screenHeight / 2 * (y / depth) / fovTangent + centerY;
                    screenX[i] = sx;
                    screenY[i] = sy;
                }
                int countRow = 28;      // row of faceVerts that holds the number of faces
                int sizeColumn = 8;     // column of faceVerts that holds the number of vertices of a face
                int[] spareX = new int[sizeColumn + 1];
                int[] spareY = new int[sizeColumn + 1];
                int[][] faceVerts = new int[countRow + 1][sizeColumn + 1];
                int[] faceColor = new int[countRow + 1];
                for (int i = 0; i <= countRow; i++) {
                    faceColor[i] = 100;
                }
                switch (partOrder[part]) {
                    case 1:
                        faceVerts[0][0] = 18;
                        faceVerts[0][1] = 19;
                        faceVerts[0][2] = 21;
                        faceVerts[0][3] = 23;
                        faceVerts[0][4] = 24;
                        faceVerts[0][5] = 25;
                        faceVerts[0][6] = 26;
                        faceVerts[0][7] = 27;
                        faceVerts[0][sizeColumn] = 8;
                        faceColor[0] = 10;
                        faceVerts[1][0] = 17;
                        faceVerts[1][1] = 16;
                        faceVerts[1][2] = 15;
                        faceVerts[1][3] = 14;
                        faceVerts[1][4] = 13;
                        faceVerts[1][5] = 11;
                        faceVerts[1][6] = 9;
                        faceVerts[1][7] = 8;
                        faceVerts[1][sizeColumn] = 8;
                        faceColor[1] = 10;
                        faceVerts[2][0] = 37;
                        faceVerts[2][1] = 16;
                        faceVerts[2][2] = 26;
                        faceVerts[2][3] = 39;
                        faceVerts[2][sizeColumn] = 4;
                        faceColor[2] = 12;
                        faceVerts[3][0] = 8;
                        faceVerts[3][1] = 37;
                        faceVerts[3][2] = 39;
                        faceVerts[3][3] = 18;
                        faceVerts[3][sizeColumn] = 4;
                        faceColor[3] = 11;
                        faceVerts[4][0] = 1;
                        faceVerts[4][1] = 0;
                        faceVerts[4][2] = 8;
                        faceVerts[4][3] = 9;
                        faceVerts[4][sizeColumn] = 4;
                        faceColor[4] = 18;
                        faceVerts[5][0] = 2;
                        faceVerts[5][1] = 1;
                        faceVerts[5][2] = 9;
                        faceVerts[5][3] = 11;
                        faceVerts[5][sizeColumn] = 4;
                        faceColor[5] = 10;
                        faceVerts[6][0] = 3;
                        faceVerts[6][1] = 2;
                        faceVerts[6][2] = 11;
                        faceVerts[6][3] = 13;
                        faceVerts[6][sizeColumn] = 4;
                        faceColor[6] = 18;
                        faceVerts[7][0] = 36;
                        faceVerts[7][1] = 13;
                        faceVerts[7][2] = 23;
                        faceVerts[7][3] = 38;
                        faceVerts[7][sizeColumn] = 4;
                        faceColor[7] = 11;
                        faceVerts[8][0] = 15;
                        faceVerts[8][1] = 36;
                        faceVerts[8][2] = 38;
                        faceVerts[8][3] = 25;
                        faceVerts[8][sizeColumn] = 4;
                        faceColor[8] = 12;
                        faceVerts[9][0] = 0;
                        faceVerts[9][1] = 1;
                        faceVerts[9][2] = 2;
                        faceVerts[9][3] = 3;
                        faceVerts[9][4] = 4;
                        faceVerts[9][5] = 5;
                        faceVerts[9][6] = 6;
                        faceVerts[9][7] = 7;
                        faceVerts[9][sizeColumn] = 8;
                        faceColor[9] = 12;
                        faceVerts[10][0] = 7;
                        faceVerts[10][1] = 6;
                        faceVerts[10][2] = 16;
                        faceVerts[10][3] = 17;
                        faceVerts[10][sizeColumn] = 4;
                        faceColor[10] = 14;
                        faceVerts[11][0] = 10;
                        faceVerts[11][1] = 8;
                        faceVerts[11][2] = 18;
                        faceVerts[11][3] = 20;
                        faceVerts[11][sizeColumn] = 4;
                        faceColor[11] = 10;
                        faceVerts[12][0] = 12;
                        faceVerts[12][1] = 10;
                        faceVerts[12][2] = 20;
                        faceVerts[12][3] = 22;
                        faceVerts[12][sizeColumn] = 4;
                        faceColor[12] = 10;
                        faceVerts[13][0] = 13;
                        faceVerts[13][1] = 12;
                        faceVerts[13][2] = 22;
                        faceVerts[13][3] = 23;
                        faceVerts[13][sizeColumn] = 4;
                        faceColor[13] = 10;
                        faceVerts[14][0] = 16;
                        faceVerts[14][1] = 15;
                        faceVerts[14][2] = 25;
                        faceVerts[14][3] = 26;
                        faceVerts[14][sizeColumn] = 4;
                        faceColor[14] = 16;
                        faceVerts[15][0] = 5;
                        faceVerts[15][1] = 4;
                        faceVerts[15][2] = 14;
                        faceVerts[15][3] = 15;
                        faceVerts[15][sizeColumn] = 4;
                        faceColor[15] = 14;
                        faceVerts[16][0] = 26;
                        faceVerts[16][1] = 25;
                        faceVerts[16][2] = 33;
                        faceVerts[16][3] = 34;
                        faceVerts[16][sizeColumn] = 4;
                        faceColor[16] = 15;
                        faceVerts[17][0] = 27;
                        faceVerts[17][1] = 26;
                        faceVerts[17][2] = 34;
                        faceVerts[17][3] = 35;
                        faceVerts[17][sizeColumn] = 4;
                        faceColor[17] = 14;
                        faceVerts[18][0] = 19;
                        faceVerts[18][1] = 18;
                        faceVerts[18][2] = 28;
                        faceVerts[18][3] = 29;
                        faceVerts[18][sizeColumn] = 4;
                        faceColor[18] = 18;
                        faceVerts[19][0] = 21;
                        faceVerts[19][1] = 19;
                        faceVerts[19][2] = 29;
                        faceVerts[19][3] = 30;
                        faceVerts[19][sizeColumn] = 4;
                        faceColor[19] = 10;
                        faceVerts[20][0] = 23;
                        faceVerts[20][1] = 21;
                        faceVerts[20][2] = 30;
                        faceVerts[20][3] = 31;
                        faceVerts[20][sizeColumn] = 4;
                        faceColor[20] = 18;
                        faceVerts[21][0] = 25;
                        faceVerts[21][1] = 24;
                        faceVerts[21][2] = 32;
                        faceVerts[21][3] = 33;
                        faceVerts[21][sizeColumn] = 4;
                        faceColor[21] = 14;
                        faceVerts[22][0] = 35;
                        faceVerts[22][1] = 34;
                        faceVerts[22][2] = 33;
                        faceVerts[22][3] = 32;
                        faceVerts[22][4] = 31;
                        faceVerts[22][5] = 30;
                        faceVerts[22][6] = 29;
                        faceVerts[22][7] = 28;
                        faceVerts[22][sizeColumn] = 8;
                        faceColor[22] = 12;
                        faceVerts[23][0] = 18;
                        faceVerts[23][1] = 27;
                        faceVerts[23][2] = 35;
                        faceVerts[23][3] = 28;
                        faceVerts[23][sizeColumn] = 4;
                        faceColor[23] = 12;
                        faceVerts[24][0] = 0;
                        faceVerts[24][1] = 7;
                        faceVerts[24][2] = 17;
                        faceVerts[24][3] = 8;
                        faceVerts[24][sizeColumn] = 4;
                        faceColor[24] = 12;
                        faceVerts[25][0] = 24;
                        faceVerts[25][1] = 23;
                        faceVerts[25][2] = 31;
                        faceVerts[25][3] = 32;
                        faceVerts[25][sizeColumn] = 4;
                        faceColor[25] = 12;
                        faceVerts[26][0] = 4;
                        faceVerts[26][1] = 3;
                        faceVerts[26][2] = 13;
                        faceVerts[26][3] = 14;
                        faceVerts[26][sizeColumn] = 4;
                        faceColor[26] = 12;
                        faceVerts[27][0] = 6;
                        faceVerts[27][1] = 5;
                        faceVerts[27][2] = 15;
                        faceVerts[27][3] = 16;
                        faceVerts[27][sizeColumn] = 4;
                        faceColor[27] = 15;
                        faceVerts[countRow][sizeColumn] = 28;
                        break;
                    case 2:
                        faceVerts[0][0] = 0;
                        faceVerts[0][1] = 7;
                        faceVerts[0][2] = 6;
                        faceVerts[0][3] = 5;
                        faceVerts[0][4] = 4;
                        faceVerts[0][5] = 3;
                        faceVerts[0][6] = 2;
                        faceVerts[0][7] = 1;
                        faceVerts[0][sizeColumn] = 8;
                        faceColor[0] = 18;
                        faceVerts[1][0] = 0;
                        faceVerts[1][1] = 9;
                        faceVerts[1][2] = 8;
                        faceVerts[1][sizeColumn] = 3;
                        faceColor[1] = 14;
                        faceVerts[2][0] = 0;
                        faceVerts[2][1] = 1;
                        faceVerts[2][2] = 9;
                        faceVerts[2][sizeColumn] = 3;
                        faceColor[2] = 14;
                        faceVerts[3][0] = 1;
                        faceVerts[3][1] = 2;
                        faceVerts[3][2] = 10;
                        faceVerts[3][3] = 9;
                        faceVerts[3][sizeColumn] = 4;
                        faceColor[3] = 17;
                        faceVerts[4][0] = 10;
                        faceVerts[4][1] = 2;
                        faceVerts[4][2] = 11;
                        faceVerts[4][sizeColumn] = 3;
                        faceColor[4] = 14;
                        faceVerts[5][0] = 2;
                        faceVerts[5][1] = 3;
                        faceVerts[5][2] = 11;
                        faceVerts[5][sizeColumn] = 3;
                        faceColor[5] = 14;
                        faceVerts[6][0] = 11;
                        faceVerts[6][1] = 3;
                        faceVerts[6][2] = 4;
                        faceVerts[6][3] = 12;
                        faceVerts[6][sizeColumn] = 4;
                        faceColor[6] = 13;
                        faceVerts[7][0] = 12;
                        faceVerts[7][1] = 4;
                        faceVerts[7][2] = 5;
                        faceVerts[7][sizeColumn] = 3;
                        faceColor[7] = 14;
                        faceVerts[8][0] = 12;
                        faceVerts[8][1] = 5;
                        faceVerts[8][2] = 13;
                        faceVerts[8][sizeColumn] = 3;
                        faceColor[8] = 14;
                        faceVerts[9][0] = 13;
                        faceVerts[9][1] = 5;
                        faceVerts[9][2] = 6;
                        faceVerts[9][3] = 14;
                        faceVerts[9][sizeColumn] = 4;
                        faceColor[9] = 17;
                        faceVerts[10][0] = 14;
                        faceVerts[10][1] = 6;
                        faceVerts[10][2] = 7;
                        faceVerts[10][sizeColumn] = 3;
                        faceColor[10] = 14;
                        faceVerts[11][0] = 14;
                        faceVerts[11][1] = 7;
                        faceVerts[11][2] = 15;
                        faceVerts[11][sizeColumn] = 3;
                        faceColor[11] = 14;
                        faceVerts[12][0] = 14;
                        faceVerts[12][1] = 15;
                        faceVerts[12][2] = 8;
                        faceVerts[12][3] = 9;
                        faceVerts[12][sizeColumn] = 4;
                        faceColor[12] = 15;
                        faceVerts[13][0] = 14;
                        faceVerts[13][1] = 9;
                        faceVerts[13][2] = 10;
                        faceVerts[13][3] = 13;
                        faceVerts[13][sizeColumn] = 4;
                        faceColor[13] = 15;
                        faceVerts[14][0] = 13;
                        faceVerts[14][1] = 10;
                        faceVerts[14][2] = 11;
                        faceVerts[14][3] = 12;
                        faceVerts[14][sizeColumn] = 4;
                        faceColor[14] = 15;
                        faceVerts[15][0] = 7;
                        faceVerts[15][1] = 0;
                        faceVerts[15][2] = 8;
                        faceVerts[15][3] = 15;
                        faceVerts[15][sizeColumn] = 4;
                        faceColor[15] = 13;
                        faceVerts[countRow][sizeColumn] = 16;
                        break;
                    case 3:
                        faceVerts[1][0] = 0;
                        faceVerts[1][1] = 5;
                        faceVerts[1][2] = 11;
                        faceVerts[1][3] = 6;
                        faceVerts[1][sizeColumn] = 4;
                        faceColor[1] = 17;
                        faceVerts[2][0] = 1;
                        faceVerts[2][1] = 0;
                        faceVerts[2][2] = 6;
                        faceVerts[2][3] = 7;
                        faceVerts[2][sizeColumn] = 4;
                        faceColor[2] = 12;
                        faceVerts[3][0] = 2;
                        faceVerts[3][1] = 1;
                        faceVerts[3][2] = 7;
                        faceVerts[3][3] = 8;
                        faceVerts[3][sizeColumn] = 4;
                        faceColor[3] = 10;
                        faceVerts[4][0] = 3;
                        faceVerts[4][1] = 2;
                        faceVerts[4][2] = 8;
                        faceVerts[4][3] = 9;
                        faceVerts[4][sizeColumn] = 4;
                        faceColor[4] = 12;
                        faceVerts[5][0] = 4;
                        faceVerts[5][1] = 3;
                        faceVerts[5][2] = 9;
                        faceVerts[5][3] = 10;
                        faceVerts[5][sizeColumn] = 4;
                        faceColor[5] = 17;
                        faceVerts[6][0] = 5;
                        faceVerts[6][1] = 4;
                        faceVerts[6][2] = 10;
                        faceVerts[6][3] = 11;
                        faceVerts[6][sizeColumn] = 4;
                        faceColor[6] = 15;
                        faceVerts[0][0] = 6;
                        faceVerts[0][1] = 11;
                        faceVerts[0][2] = 10;
                        faceVerts[0][3] = 9;
                        faceVerts[0][4] = 8;
                        faceVerts[0][5] = 7;
                        faceVerts[0][sizeColumn] = 6;
                        faceColor[0] = 10;
                        faceVerts[countRow][sizeColumn] = 7;
                        break;
                    default:
                        break;
                }
                int max = sizeColumn * 2;       /* Maximum number of face vertices */
                int[] pixPolyx = new int[max];  /* x-pixel-values of drawn polygon */
                int[] pixPolyy = new int[max];  /* y-pixel-values of drawn polygon */
                for (int f = 0; f < faceVerts[countRow][sizeColumn]; f++) {
                    float x1 = v1x[faceVerts[f][1]] - v1x[faceVerts[f][0]];
                    float y1 = v1y[faceVerts[f][1]] - v1y[faceVerts[f][0]];
                    float z1 = v1z[faceVerts[f][1]] - v1z[faceVerts[f][0]];
                    float x2 = v1x[faceVerts[f][2]] - v1x[faceVerts[f][0]];
                    float y2 = v1y[faceVerts[f][2]] - v1y[faceVerts[f][0]];
                    float z2 = v1z[faceVerts[f][2]] - v1z[faceVerts[f][0]];
                    // face normal against the view direction: back faces are skipped
                    float drawPoly = (y1 * z2 - z1 * y2) * (v1x[faceVerts[f][0]] - cEyeX)
                            + (z1 * x2 - x1 * z2) * (v1y[faceVerts[f][0]] - cEyeY)
                            + (x1 * y2 - y1 * x2) * (v1z[faceVerts[f][0]] - cEyeZ);
                    boolean dotProduct = drawPoly <= 0.0F;
                    dotProduct &= (matrix[6] * (partX[partOrder[part]] - cEyeX) + matrix[7] * (partY[partOrder[part]] - cEyeY)
                            + matrix[8] * (partZ[partOrder[part]] - cEyeZ) > 0.0F);
                    if (dotProduct) {
                        for (int nums = 0; nums < faceVerts[f][sizeColumn]; nums++) {
                            float px = screenX[faceVerts[f][nums]] - centerX;
                            float py = screenY[faceVerts[f][nums]] - centerY;
                            pixPolyx[nums] = (int) (px + offsetX);
                            pixPolyy[nums] = (int) (py + offsetY);
                        }
                        int p = faceVerts[f][sizeColumn];
                        switch (faceColor[f]) {
                            case 10:
                                offscreen.setColor(color10);
                                break;
                            case 11:
                                offscreen.setColor(color11);
                                break;
                            case 12:
                                offscreen.setColor(color12);
                                break;
                            case 13:
                                offscreen.setColor(color13);
                                break;
                            case 14:
                                offscreen.setColor(color14);
                                break;
                            case 15:
                                offscreen.setColor(color15);
                                break;
                            case 16:
                                offscreen.setColor(color16);
                                break;
                            case 17:
                                offscreen.setColor(color17);
                                break;
                            case 18:
                                offscreen.setColor(color18);
                                break;
                            case 19:
                                offscreen.setColor(color19);
                                break;
                            default:
                                offscreen.setColor(Color.white);
                                break;
                        }
                        Polygon gon = new Polygon(pixPolyx, pixPolyy, p);
                        offscreen.fillPolygon(gon);
                        gon = null;
                    }
                }
            }
        }
    }
	

	// toggle reticle color if gun not yet reloaded:
	private final void drawGunSight(){
		int x=0;
		offscreen.setColor(Color.red);
		if (elapsedTime-lastFireTime<reloadThreshold) offscreen.setColor(color15);
		x=(int)(centerX+(float)(screenHeight/2)*(float)Math.tan(degToRad*aimAngle)/ fovTangent);
		offscreen.drawLine(x-sightHalfWidth,centerY-sightHalfHeight,x-sightHalfWidth,  centerY+sightHalfHeight);
		offscreen.drawLine(x-sightHalfWidth,centerY-sightHalfHeight,x+sightHalfWidth,  centerY-sightHalfHeight);
		offscreen.drawLine(x-sightHalfWidth,centerY+sightHalfHeight,x+sightHalfWidth,  centerY+sightHalfHeight);
		offscreen.drawLine(x+sightHalfWidth,centerY-sightHalfHeight,x+sightHalfWidth,  centerY+sightHalfHeight);

		//onscreen frame:
		int  []xpoints1 = new int[4],ypoints1 = new int[4];
		xpoints1[0]=centerX-insetScale*sightHalfWidth-1;ypoints1[0]=screenHeight-1-insetScale*2*sightHalfHeight;
		xpoints1[1]=centerX+insetScale*sightHalfWidth;ypoints1[1]=screenHeight-1-insetScale*2*sightHalfHeight;
		xpoints1[2]=centerX+insetScale*sightHalfWidth;ypoints1[2]=screenHeight-1;
		xpoints1[3]=centerX-insetScale*sightHalfWidth-1;ypoints1[3]=screenHeight-1;
		offscreen.setColor(Color.red);
		offscreen.drawLine(xpoints1[0],ypoints1[0],xpoints1[1],ypoints1[1]);
		offscreen.drawLine(xpoints1[1],ypoints1[1],xpoints1[2],ypoints1[2]);
		offscreen.drawLine(xpoints1[2],ypoints1[2],xpoints1[3],ypoints1[3]);
		offscreen.drawLine(xpoints1[3],ypoints1[3],xpoints1[0],ypoints1[0]);

		xpoints1=null;ypoints1=null;offscreen.setColor(Color.red);

		//the gun itself:
		float k=30,omega=10,angle1=aimAngle;
		int  []xpoints = new int[4];int []ypoints = new int[4];
		xpoints[0]=(int)(0.5F*screenWidth);ypoints[0]=0;
		xpoints[1]=(int)(k*(float)Math.sin((angle1+omega)*degToRad))+(int)(0.5F*screenWidth);ypoints[1]=(int)(k*(float)Math.cos((angle1+omega)*degToRad));
		xpoints[2]=(int)(0.65F*k*(float)Math.sin(angle1*degToRad))+(int)(0.5F*screenWidth);ypoints[2]=(int)(0.65F*k*(float)Math.cos(angle1*degToRad));
		xpoints[3]=(int)(k*(float)Math.sin((angle1-omega)*degToRad))+(int)(0.5F*screenWidth);ypoints[3]=(int)(k*(float)Math.cos((angle1-omega)*degToRad));

		Polygon temppoly1 = new Polygon(xpoints, ypoints, 4);
		offscreen.fillPolygon(temppoly1);temppoly1=null;
		offscreen.drawLine(xpoints[0],ypoints[0], xpoints[1],ypoints[1]);
		offscreen.drawLine(xpoints[1],ypoints[1], xpoints[2],ypoints[2]);
		offscreen.drawLine(xpoints[2],ypoints[2], xpoints[3],ypoints[3]);
		offscreen.drawLine(xpoints[3],ypoints[3], xpoints[0],ypoints[0]);

	xpoints=null; ypoints=null;
	}

	private final void drawMap(){
    // map background in the lower right corner:
    int k=insetScale*sightHalfHeight;
    int [] xpoints=null,ypoints=null; xpoints=new int[4];ypoints=new int[4];
    int  x1=600,y1=screenHeight-1-k;
    xpoints[0]=x1-k;ypoints[0]=screenHeight-1-2*k;
    xpoints[1]=x1+k;ypoints[1]=screenHeight-1-2*k;
    xpoints[2]=x1+k;ypoints[2]=screenHeight-1;
    xpoints[3]=x1-k;ypoints[3]=screenHeight-1;
    offscreen.setColor(color7);
    Polygon temppoly = new Polygon(xpoints, ypoints, 4);
    offscreen.fillPolygon(temppoly); temppoly=null;

  //other players' tanks:
		float x=0,y=0,deltaangle1=k/5000.0F;
    float fact=(float)(0.5*Math.sqrt(2));
    int counter=9;
    float [] xtemp2=new float[counter],ytemp2=new float[counter],  xpoints2=new float[counter],ypoints2=new float[counter];
    float [] min1vector=new float[counter],min2vector=new float[counter];

    for (int i = 0; i<coneCount; i++){
      xtemp2[0]=0;ytemp2[0]=0;
      xtemp2[1]=-coneRadius[i];ytemp2[1]=0;
      xtemp2[2]=-coneRadius[i]*fact;ytemp2[2]=-coneRadius[i]*fact;
      xtemp2[3]=0;ytemp2[3]=-coneRadius[i];
      xtemp2[4]=coneRadius[i]*fact;ytemp2[4]=-coneRadius[i]*fact;
      xtemp2[5]=coneRadius[i];ytemp2[5]=0;
      xtemp2[6]=coneRadius[i]*fact;ytemp2[6]=coneRadius[i]*fact;
      xtemp2[7]=0;ytemp2[7]=coneRadius[i];
      xtemp2[8]=-coneRadius[i]*fact;ytemp2[8]=coneRadius[i]*fact;
      float s=(float) Math.sin( degToRad*(coneAngle[i]) );
      float g=(float) Math.cos( degToRad*(coneAngle[i]) );

      // rotate the outline by the tank's angle and move it to the tank's position:
      for (int j=0; j<counter; j++) {
        float p=ytemp2[j]*s+xtemp2[j]*g +x+coneX[i];
        float d=ytemp2[j]*g-xtemp2[j]*s+y+coneZ[i];
        xtemp2[j]=p;
        ytemp2[j]=d;
      }
      // project onto the screen:
      for (int j=0; j<counter; j++) {
            xpoints2[j]= (xtemp2[j]-viewX)*viewMatrix[0]+(ytemp2[j]-viewZ)*viewMatrix[2];
            ypoints2[j]= (xtemp2[j]-viewX)*viewMatrix[6]+(ytemp2[j]-viewZ)*viewMatrix[8];
            xpoints2[j]=xpoints2[j]*deltaangle1+centerX;
            ypoints2[j]=-ypoints2[j]*deltaangle1+centerY;
      }

      // draw the outline as triangles fanning out from its centre:
      min1vector[0]=xpoints2[0];min2vector[0]=ypoints2[0];
      for (int j=1; j<counter; j++) {
        min1vector[1]= xpoints2[j]; min2vector[1]= ypoints2[j];
        if (j+1<counter){min1vector[2]=xpoints2[j+1]; min2vector[2]=ypoints2[j+1];}
        else {min1vector[2]=xpoints2[1]; min2vector[2]=ypoints2[1];  }
        clipAndFillPolygon(min1vector, min2vector, 3, 2, 21+j);
      }

    }
    int p1=5000;
    int cc=200;
    int counter2=4;
    //1.unit
    xtemp2[0]=-0.5f*fieldWidth-p1;ytemp2[0]=0;
    xtemp2[1]=0.5f*fieldWidth+p1;ytemp2[1]=0;
    xtemp2[2]=0.5f*fieldWidth+p1;ytemp2[2]=-cc;
    xtemp2[3]=-0.5f*fieldWidth-p1;ytemp2[3]=-cc;
    for (int i=0; i<counter2; i++) {
        min1vector[i]= (xtemp2[i]-viewX)*viewMatrix[0]+(ytemp2[i]-viewZ)*viewMatrix[2];
        min2vector[i]= (xtemp2[i]-viewX)*viewMatrix[6]+(ytemp2[i]-viewZ)*viewMatrix[8];
        min1vector[i]=min1vector[i]*deltaangle1+centerX;
        min2vector[i]=-min2vector[i]*deltaangle1+centerY;
    }
    clipAndFillPolygon(min1vector,min2vector,4,2,104);

    //2.unit
    xtemp2[0]=-0.5f*fieldWidth-p1;ytemp2[0]=fieldDepth;
    xtemp2[1]=0.5f*fieldWidth+p1;ytemp2[1]=fieldDepth;
    xtemp2[2]=0.5f*fieldWidth+p1;ytemp2[2]=fieldDepth+p1;
    xtemp2[3]=-0.5f*fieldWidth-p1;ytemp2[3]=fieldDepth+p1;
    for (int i=0; i<counter2; i++) {
        min1vector[i]= (xtemp2[i]-viewX)*viewMatrix[0]+(ytemp2[i]-viewZ)*viewMatrix[2];
        min2vector[i]= (xtemp2[i]-viewX)*viewMatrix[6]+(ytemp2[i]-viewZ)*viewMatrix[8];
        min1vector[i]=min1vector[i]*deltaangle1+centerX;
        min2vector[i]=-min2vector[i]*deltaangle1+centerY;
    }
    clipAndFillPolygon(min1vector,min2vector,4,2,104);

    //3.unit
    xtemp2[0]=-0.5f*fieldWidth-p1;ytemp2[0]=-cc;
    xtemp2[1]=-0.5f*fieldWidth;ytemp2[1]=-cc;
    xtemp2[2]=-0.5f*fieldWidth;ytemp2[2]=fieldDepth;
    xtemp2[3]=-0.5f*fieldWidth-p1;ytemp2[3]=fieldDepth;
    for (int i=0; i<counter2; i++) {
        min1vector[i]= (xtemp2[i]-viewX)*viewMatrix[0]+(ytemp2[i]-viewZ)*viewMatrix[2];
        min2vector[i]= (xtemp2[i]-viewX)*viewMatrix[6]+(ytemp2[i]-viewZ)*viewMatrix[8];
        min1vector[i]=min1vector[i]*deltaangle1+centerX;
        min2vector[i]=-min2vector[i]*deltaangle1+centerY;
    }
    clipAndFillPolygon(min1vector,min2vector,4,2,105);

    //4.unit
    xtemp2[0]=0.5f*fieldWidth+p1;ytemp2[0]=-cc;
    xtemp2[1]=0.5f*fieldWidth;ytemp2[1]=-cc;
    xtemp2[2]=0.5f*fieldWidth;ytemp2[2]=fieldDepth;
    xtemp2[3]=0.5f*fieldWidth+p1;ytemp2[3]=fieldDepth;
    for (int i=0; i<counter2; i++) {
        min1vector[i]= (xtemp2[i]-viewX)*viewMatrix[0]+(ytemp2[i]-viewZ)*viewMatrix[2];
        min2vector[i]= (xtemp2[i]-viewX)*viewMatrix[6]+(ytemp2[i]-viewZ)*viewMatrix[8];
        min1vector[i]=min1vector[i]*deltaangle1+centerX;
        min2vector[i]=-min2vector[i]*deltaangle1+centerY;
    }
    clipAndFillPolygon(min1vector,min2vector,4,2,105);

    // far corners of the field on the map:
    offscreen.setColor(color119);
    x=(-0.5f*fieldWidth-viewX)*viewMatrix[0]+(fieldDepth-viewZ)*viewMatrix[2];
		y=(-0.5f*fieldWidth-viewX)*viewMatrix[6]+(fieldDepth-viewZ)*viewMatrix[8];
		x=x*deltaangle1;
		y=-y*deltaangle1;
		if ((Math.abs((int)x)<k) & (Math.abs((int)y)<k)) offscreen.drawLine((int)x+x1,(int)y+y1,(int)x+x1,(int)y+y1+1);

    offscreen.setColor(color119);
    x=(0.5f*fieldWidth-viewX)*viewMatrix[0]+(fieldDepth-viewZ)*viewMatrix[2];
		y=(0.5f*fieldWidth-viewX)*viewMatrix[6]+(fieldDepth-viewZ)*viewMatrix[8];
		x=x*deltaangle1;
		y=-y*deltaangle1;
		if ((Math.abs((int)x)<k) & (Math.abs((int)y)<k)) offscreen.drawLine((int)x+x1,(int)y+y1,(int)x+x1,(int)y+y1+1);

  int numberpoints1=4;
  xtemp2[0]=-250;ytemp2[0]=fieldDepth;
  xtemp2[1]=-160;ytemp2[1]=fieldDepth-90;
  xtemp2[2]=160;ytemp2[2]=fieldDepth-90;
  xtemp2[3]=250;ytemp2[3]=fieldDepth;
  for (int i=0; i<numberpoints1; i++) {
        min1vector[i]= (xtemp2[i]-viewX)*viewMatrix[0]+(ytemp2[i]-viewZ)*viewMatrix[2];
        min2vector[i]= (xtemp2[i]-viewX)*viewMatrix[6]+(ytemp2[i]-viewZ)*viewMatrix[8];
        min1vector[i]=min1vector[i]*deltaangle1+centerX;
        min2vector[i]=-min2vector[i]*deltaangle1+centerY;
  }
  clipAndFillPolygon(min1vector,min2vector,4,2,119);

  // player's position on the map:
  offscreen.setColor(color14);
     if (armor>0){
        x=(playerX-viewX)*viewMatrix[0]+(playerY-viewY)*viewMatrix[1]+(playerZ-viewZ)*viewMatrix[2];
		    y=(playerX-viewX)*viewMatrix[6]+(playerY-viewY)*viewMatrix[7]+(playerZ-viewZ)*viewMatrix[8];
        x=x*deltaangle1;
        y=-y*deltaangle1;
        if ((Math.abs((int)x)<k) & (Math.abs((int)y)<k))offscreen.drawLine((int)x+x1,(int)y+y1,(int)x+x1,(int)y+y1+1);
     }
  offscreen.setColor(Color.red);

  // enemies, hidden when a tank stands between them and the player:
  for(int i=0;i<enemyCount;i++){
      if (enemyActive[i]>0){
        int o=1;
        for(int j=0;j<coneCount;j++){
           float a=(float)Math.sqrt((coneX[j]-playerX)*(coneX[j]-playerX)+(coneZ[j]-playerZ)*(coneZ[j]-playerZ))+0.01f;
           float dirX=(coneX[j]-playerX)/a;
           float dirZ=(coneZ[j]-playerZ)/a;
           float perpX=dirZ;
           float perpZ=-dirX;
           float b=0.9F*coneRadius[j]/a;
           float p=(enemyX[i]-playerX)*perpX+(enemyZ[i]-playerZ)*perpZ;
           float d=(enemyX[i]-playerX)*dirX+(enemyZ[i]-playerZ)*dirZ;
           if (d>a && Math.abs(p/d)<b) o=0;
        } // end for coneCount

       enemyVisible[i]=o;
       if (o==1) { //if still visible...
       		x=(enemyX[i]-viewX)*viewMatrix[0]+(enemyY[i]-viewY)*viewMatrix[1]+(enemyZ[i]-viewZ)*viewMatrix[2];
           	y=(enemyX[i]-viewX)*viewMatrix[6]+(enemyY[i]-viewY)*viewMatrix[7]+(enemyZ[i]-viewZ)*viewMatrix[8];
          	x=x*deltaangle1;
          	y=-y*deltaangle1;
            if ((Math.abs((int)x)<k) & (Math.abs((int)y)<k))offscreen.drawLine((int)x+x1,(int)y+y1,(int)x+x1,(int)y+y1+1);
       } // end if
       if ((enemyZ[i]>(fieldDepth-90)) && ((enemyX[i]>-160) & (enemyX[i]<160))) { enemyVisible[i]=0; }
      } // end if active
  }  //end for enemyCount

	// map frame:
    offscreen.setColor(Color.red);
	offscreen.drawLine(xpoints[0],ypoints[0],xpoints[1],ypoints[1]);
    offscreen.drawLine(xpoints[1],ypoints[1],xpoints[2],ypoints[2]);
    offscreen.drawLine(xpoints[2],ypoints[2],xpoints[3],ypoints[3]);
    offscreen.drawLine(xpoints[3],ypoints[3],xpoints[0],ypoints[0]);

	offscreen.setFont(f2);
	offscreen.drawString("Score: ",700,screenHeight-insetScale*sightHalfHeight);
	offscreen.drawString(""+displayedScore,700,screenHeight-insetScale*sightHalfHeight+30);

	//out of armor:
	if ((armor<0) &((elapsedTime-deathTime)<0.5)){
		xpoints[0]=0;ypoints[0]=0;
		xpoints[1]=screenWidth;ypoints[1]=0;
		xpoints[2]=screenWidth;ypoints[2]=screenHeight-insetScale*2*sightHalfHeight;
		xpoints[3]=0;ypoints[3]=screenHeight-insetScale*2*sightHalfHeight;
		offscreen.setColor(Color.black);
  	Polygon temppoly10 = new Polygon(xpoints, ypoints, 4);
    offscreen.fillPolygon(temppoly10); temppoly10=null;
	}

	xpoints=null; ypoints=null;
  }


	private final void drawHeadquarters()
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

		if(baseState[0] != 0)
		{
			float angle = -125.0F;
			int time = ((int)(frameCount));
			if(baseState[0]<0)
			{
				if(elapsedTime-baseFallTime[0]<45.5F*frameTime)
				{
					angle=angle*(elapsedTime-baseFallTime[0])/(45.5F*frameTime);
				}
				time = ((int)(baseFallTime[0]/frameTime));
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
			if(baseState[0]<0)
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
			if(baseState[0]<0 | playerZ<12000)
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


			if(baseState[0]<0)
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

		if(baseState[0] !=0)
		{
			float rangeZ = 0;
			if(baseState[0]<0)
			{
				if(elapsedTime-baseFallTime[0]<45.5F*frameTime)
				{
					rangeZ=(elapsedTime-baseFallTime[0])/(45.5F*frameTime);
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
				if(baseState[0] > 0 & gateHeight<0)
				{
					for(int h=7; h<turretCount; h++)
					{
						if(turretType[h] > 0)
						{
							float angle = degToRad*frameCount*turretType[h]*10.0F+h;
							float sin = ((float)Math.sin(angle));
							float cos = ((float)Math.cos(angle));
							float xx = 0.0F;
							float yy = 0.0F;
							float zz = 0.0F;
							if(turretType[h]>=2)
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
					for(int k=7; k<turretCount; k++)
					{
						if(turretType[k] > 0 & turretActive[k]==1)
						{
							turretX[k] = 100*(k-8);
							turretY[k] = -10.0F;
							turretZ[k] = fieldDepth-40.0F;
							drawTurret(k);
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
				if(baseState[0] > 0 & gateHeight<0)
				{
					for(int h=7; h<turretCount; h++)
					{
						if(turretType[h] > 0)
						{
							float angle = degToRad*frameCount*turretType[h]*10.0F+h;
							float sin = ((float)Math.sin(angle));
							float cos = ((float)Math.cos(angle));
							float xx = 0.0F;
							float yy = 0.0F;
							float zz = 0.0F;
							if(turretType[h]>=2)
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
					for(int k=7; k<turretCount; k++)
					{
						if(turretType[k] > 0 & turretActive[k]==1)
						{
							turretX[k] = 100*(k-8);
							turretY[k] = -10.0F;
							turretZ[k] = fieldDepth-40.0F;
							drawTurret(k);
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
				if(turretType[h] > 0)
				{
					turretX[h] = (-150*(h-5));
					turretY[h] = -38.0F;
					turretZ[h] = fieldDepth-90.0F;
					drawTurret(h);
				}
			}
			boolean enemyInside = false;
			for(int l=0; l<enemyCount; l++)
			{
				if(enemyActive[l] != 0 && enemyZ[l] > fieldDepth-90.0F && enemyX[l] > -160.0F & enemyX[l] < 160.0F) {enemyInside = true;}
			}
			if(enemyInside){gateHeight = gateHeight+0.005F*(0.5F*worldY2[5]);
				if(gateHeight < 0.5F*worldY2[5]) gateHeight = 0.5F*worldY2[5];}
			else if(!enemyInside){gateHeight=gateHeight-0.005F*(0.5F*worldY2[5]);
				if(gateHeight>0) gateHeight=0;}
			polyCount = 4;
			polySize = 0;
			colorIndex = 28;
			viewX2[polySize] = worldX[1];
			viewY2[polySize] = gateHeight;
			viewZ2[polySize] = worldZ[1];
			polySize++;
			viewX2[polySize] = worldX[2];
			viewY2[polySize] = gateHeight;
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

			if (gateHeight > -10)
			{
				turretActive[7] = 0;
				turretActive[8] = 0;
				turretActive[9] = 0;
			}
			else
			{
				turretActive[7] = 1;
				turretActive[8] = 1;
				turretActive[9] = 1;
			}

			if(playerZ>worldZ[1]-playerRadius & armor>0)
			{
				if (playerX > worldX[0] - playerRadius&playerX < worldX[3] + playerRadius)
				{
					if (playerX <= 0.0F)
					{
						if (playerX - (worldX[0] - playerRadius) <= playerZ - (worldZ[1] - playerRadius))
						{
							playerX = worldX[0] - playerRadius;
						}
						else
						{
							playerZ = worldZ[1] - playerRadius;
						}
					}
					else
					{
						if (worldX[3] + playerRadius - playerX <= playerZ - (worldZ[1] - playerRadius))
						{
							playerX = worldX[3] + playerRadius;
						}
						else
						{
							playerZ = worldZ[1] - playerRadius;
						}
					}
				}
			}


			for(int e=0; e<enemyCount; e++)
			{
				if (enemyActive[e] <= 0 || enemyZ[e] <= fieldDepth - 90.0f) {continue;}
				if(enemyX[e] > -250.0F-enemyRadius & enemyX[e] < -200.0F) {enemyX[e] = -250.0F-enemyRadius;}
				else if(enemyX[e] > -200.0F & enemyX[e] < -160.0F + enemyRadius) {enemyX[e] = -160.0F+enemyRadius;}
				else if(enemyX[e] > 160.0F-enemyRadius & enemyX[e] < 200.0F)   {enemyX[e] = 160.0F-enemyRadius;}
				else if(enemyX[e] > 200.0F & enemyX[e] < 250.0F+enemyRadius)   {enemyX[e] = 250.0F+enemyRadius;}
			}

			for(int k=0; k<maxShells; k++)
			{
				if(shellActive[k] <= 0)
				{
					continue;
				}
				for(int j=4; j<turretCount; j++)
				{
					float alongDot = shellVelX[k]*(turretX[j]-shellX[k])+shellVelY[k]*(turretY[j]-shellY[k])+shellVelZ[k]*(turretZ[j]-shellZ[k]);
					if(turretType[j] > 0 & turretActive[j]==1 & alongDot >= 0.0f && (float)Math.sqrt((turretX[j]-shellX[k])*(turretX[j]-shellX[k])+(turretY[j]-shellY[k])*(turretY[j]-shellY[k])+(turretZ[j]-shellZ[k])*(turretZ[j]-shellZ[k])) < 100.0F)
					{
						float velSq = shellVelX[k]*shellVelX[k]+shellVelY[k]*shellVelY[k]+shellVelZ[k]*shellVelZ[k];
						float param = (turretX[j]-shellX[k])*shellVelX[k]/velSq+(turretY[j]-shellY[k])*shellVelY[k]/velSq+(turretZ[j]-shellZ[k])*shellVelZ[k]/velSq;
						float hitX = shellX[k]+shellVelX[k]*param;
						float hitY = shellY[k]+shellVelY[k]*param;
						float hitZ = shellZ[k]+shellVelZ[k]*param;
						if((float)Math.sqrt((turretX[j]-hitX)*(turretX[j]-hitX)+(turretY[j]-hitY)*(turretY[j]-hitY)+(turretZ[j]-hitZ)*(turretZ[j]-hitZ))+0.01F < 1.0F*enemyRadius)
						{
							shellActive[k] = -1;
							shellFireTime[k] = elapsedTime;
							debrisKind[k] = 0;
							shellX[k] = hitX;
							shellY[k] = hitY;
							shellZ[k] = hitZ;
							turretType[j]--;
							score= score + 100;
							if(turretType[j] == 0) score= score + 500;
						}
					}
				}
			}

			boolean anyTargetAlive = false;
			for(int j=0; j<turretCount; j++)
			{
				if(turretType[j] > 0) anyTargetAlive = true;
			}

			if(baseState[1] > 0 | baseState[2] > 0) anyTargetAlive = true;
			if(!anyTargetAlive & baseState[0] > 0)
			{
				baseState[0] = -1;
				baseFallTime[0] = elapsedTime;
				score= score + 10000;
			}
			if(baseState[0] < 0)
			{
				if(elapsedTime-baseFallTime[0] > 1.5F*frameTime & elapsedTime-baseFallTime[0] < 3.5F*frameTime)
				{
					for(int burst=0; burst<6; burst++)
					{
						for(int slot=0; slot<maxShells; slot++)
						{
							if(shellActive[slot] == 0)
							{
								shellActive[slot] = -1;
								shellFireTime[slot] = elapsedTime;
								debrisKind[slot] = 3;
								shellX[slot] = 0.5F*(worldX[0]+worldX[3])+80*(burst-3)*random.nextFloat();
								shellY[slot] = 0.0f;
								shellZ[slot] = 0.5F*(worldZ[0]+worldZ[1])-80.0F*random.nextFloat();
								slot = maxShells;
							}
						}
					}
				}
				else if(elapsedTime-baseFallTime[0] > 19.5F*frameTime & elapsedTime-baseFallTime[0] < 20.5F*frameTime)
				{
					for(int burst=0; burst<3; burst++)
					{
						for(int slot=0; slot<maxShells; slot++)
						{
							if(shellActive[slot] == 0)
							{
								shellActive[slot] = -1;
								shellFireTime[slot] = elapsedTime;
								debrisKind[slot] = 3;
								shellX[slot] = 0.5F*(worldX[0]+worldX[3])+100*(burst-1)*random.nextFloat();
								shellY[slot] = 0.0f;
								shellZ[slot] = 0.5F*(worldZ[0]+worldZ[1])-80.0F*random.nextFloat();
								slot = maxShells;
							}
						}
					}
				}
			}

			//draw the turret's sight mark
			float pointX = 0.0F;
			float pointY = 0.0F;
			float pointZ = fieldDepth;
			float relX = (pointX-cameraX)*cameraMatrix[0]+(pointY-cameraY)*cameraMatrix[1]+(pointZ-cameraZ)*cameraMatrix[2];
			float relY = (pointX-cameraX)*cameraMatrix[3]+(pointY-cameraY)*cameraMatrix[4]+(pointZ-cameraZ)*cameraMatrix[5];
			float relZ = (pointX-cameraX)*cameraMatrix[6]+(pointY-cameraY)*cameraMatrix[7]+(pointZ-cameraZ)*cameraMatrix[8];
			float markerScale = 1.2F*(screenHeight/2)*(enemyRadius/relZ)/fovTangent;
			float crossY = 0.0F;
			float crossSize = 0.0F;
			float leadX = 0.0F;
			float leadY = 0.0F;
			float markerSize = 0.0F;
			int centerPx = centerX;
			int markerYPos = screenHeight - insetScale * sightHalfHeight;
			if(relZ < 5000)
			{
				float dist2ground = relZ;
				if(dist2ground > 5000) dist2ground = 5000;

				float sinElev = (float)Math.sin(degToRad*elevation);
				float vSin = muzzleVelocity*sinElev;
				float vCos = (float)muzzleVelocity*(float)Math.cos(degToRad*elevation);
				//drop of the shell with air drag
				float t = (float)Math.log(1.0F-airDrag*relZ/vCos)/-airDrag;
				float drop = ((airDrag*vSin+gravity)*dist2ground/vCos-gravity*t)/airDrag+4.0F*sinElev+0.7F*0.6F/2.0F;
				crossY = markerYPos-screenHeight/2*(drop/relZ)/fovTangent*insetScale;

				leadX = centerX+(float)(screenHeight/2)*(float)Math.tan(degToRad*aimAngle)/fovTangent;
				leadY = centerY-screenHeight/2*(drop/relZ)/fovTangent;
				crossSize = 20000.0F/relZ;
				if(crossSize > 20) crossSize = 20;
				markerSize = crossSize/2.0F;

				if(crossY < markerYPos-insetScale*sightHalfHeight | crossY > markerYPos+insetScale*sightHalfHeight) crossSize = 0.0F;
			}

			float dx = (pointX-cameraX)*cameraMatrix[0]+(pointY-cameraY)*cameraMatrix[1]+(pointZ-cameraZ)*cameraMatrix[2];
			float dy = (pointX-cameraX)*cameraMatrix[3]+(pointY-cameraY)*cameraMatrix[4]+(pointZ-cameraZ)*cameraMatrix[5];
			float dz = (pointX-cameraX)*cameraMatrix[6]+(pointY-cameraY)*cameraMatrix[7]+(pointZ-cameraZ)*cameraMatrix[8];
			boolean insideFrustum = false;
			int objectSize = 400;
			if(dz > 10 & playerZ > 8000)
			{
				float screenDX = screenHeight / 2 * (dx / dz) / fovTangent;
				float screenDY = screenHeight / 2 * (dy / dz) / fovTangent;
				float halfExtent = 1.0F * (screenHeight / 2) * (objectSize / dz) / fovTangent;
				if (screenDX > -sightHalfWidth - halfExtent & screenDX < sightHalfWidth + halfExtent)
				{
					insideFrustum = true;
				}

				if(insideFrustum)
				{
					offscreen.setColor(Color.red);
					if(elapsedTime-lastFireTime < reloadThreshold) offscreen.setColor(color15);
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

			//draw the target frame
			boolean onScreen = false;
			float vx = (pointX-viewX)*viewMatrix[0]+(pointY-viewY)*viewMatrix[1]+(pointZ-viewZ)*viewMatrix[2];
			float vy = (pointX-viewX)*viewMatrix[3]+(pointY-viewY)*viewMatrix[4]+(pointZ-viewZ)*viewMatrix[5];
			float vz = (pointX-viewX)*viewMatrix[6]+(pointY-viewY)*viewMatrix[7]+(pointZ-viewZ)*viewMatrix[8];
			if(vz > objectSize & playerZ > 8000)
			{
				float screenDX = screenHeight/2*(vx/vz)/fovTangent;
				float screenDY = screenHeight/2*(vy/vz)/fovTangent;
				float halfExtent = 1.0F*(screenHeight/2)*(objectSize/vz)/fovTangent;
				if(screenDX > -screenWidth/2-halfExtent & screenDX < screenWidth/2+halfExtent)
				{
					onScreen = true;
				}
				if(onScreen)
				{
					int boxX = (int)(screenHeight/2*(vx/vz)/fovTangent+centerX);
					int boxY = (int)(screenHeight/2*(vy/vz)/fovTangent+centerY);
					int boxBottom = boxY;
					if(vz > objectSize)
					{
						float liftedY = vy + 0.0F;
						vz += (-0.4F)*objectSize;
						boxBottom = (int)(screenHeight/2*(liftedY/vz)/fovTangent+centerY);
					}
					if(boxX > 0 & boxX < screenWidth && boxY > 0 & boxY < screenHeight)
					{
						int halfWidth = (int)(screenHeight/2*(0.7F*objectSize/vz)/fovTangent);
						int height = (int)(screenHeight/2*(0.5F*objectSize/vz)/fovTangent);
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

    /**
     * Draws the two corner targets, resolves shell hits on their parts, spawns
     * their explosion debris and draws the range sight and marker for each.
     */
    private final void drawCornerBases() {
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

        if (baseState[1] != 0) {
            int firstPart = 0;
            if (turretType[firstPart] > 0) {
                turretX[firstPart] = -0.5F * fieldWidth + 50.0F;
                turretY[firstPart] = -30.0F;
                turretZ[firstPart] = fieldDepth - 50.0F;
                drawTurret(firstPart);
            }

            // Collapse factor of the hull after destruction, 0..1
            float collapse = 0.0F;
            if (baseState[1] < 0) {
                if (elapsedTime - baseFallTime[1] < 45.5F * frameTime) {
                    collapse = (elapsedTime - baseFallTime[1]) / (45.5F * frameTime);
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
            if (baseState[1] > 0) {
                float turretAngle = degToRad * frameCount * baseState[1] * 10.0F;
                float sinAngle = (float) Math.sin(turretAngle);
                float cosAngle = (float) Math.cos(turretAngle);
                float rotatedX = 0.0F;
                float rotatedY = 0.0F;
                float rotatedZ = 0.0F;
                if (turretType[1] >= 2) {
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
            if (turretType[secondPart] > 0) {
                turretX[secondPart] = -0.5F * fieldWidth + 40.0F;
                turretY[secondPart] = -10.0F;
                turretZ[secondPart] = fieldDepth - 40.0F;
                drawTurret(secondPart);
            }

            // Keep the player out of the hull
            if (playerZ > cornerZ[0] - playerRadius && armor > 0 && playerX < cornerX[3] + playerRadius) {
                if (cornerX[3] + playerRadius - playerX <= playerZ - (cornerZ[0] - playerRadius)) {
                    playerX = cornerX[3] + playerRadius;
                } else {
                    playerZ = cornerZ[0] - playerRadius;
                }
            }

            // Test every shell in flight against both target parts
            for (int shell = 0; shell < maxShells; shell++) {
                if (shellActive[shell] > 0) {
                    for (int part = 0; part < 2; part++) {
                        float along = shellVelX[shell] * (turretX[part] - shellX[shell]) + shellVelY[shell] * (turretY[part] - shellY[shell])
                                + shellVelZ[shell] * (turretZ[part] - shellZ[shell]);
                        if (turretType[part] > 0 && along >= 0.0F && (float) Math.sqrt((turretX[part] - shellX[shell]) * (turretX[part] - shellX[shell])
                                + (turretY[part] - shellY[shell]) * (turretY[part] - shellY[shell])
                                + (turretZ[part] - shellZ[shell]) * (turretZ[part] - shellZ[shell])) < 100.0F) {
                            // Closest point of the shell's line to the part
                            float speedSq = shellVelX[shell] * shellVelX[shell] + shellVelY[shell] * shellVelY[shell] + shellVelZ[shell] * shellVelZ[shell];
                            float t = (turretX[part] - shellX[shell]) * shellVelX[shell] / speedSq
                                    + (turretY[part] - shellY[shell]) * shellVelY[shell] / speedSq
                                    + (turretZ[part] - shellZ[shell]) * shellVelZ[shell] / speedSq;
                            float nearX = shellX[shell] + shellVelX[shell] * t;
                            float nearY = shellY[shell] + shellVelY[shell] * t;
                            float nearZ = shellZ[shell] + shellVelZ[shell] * t;
                            if ((float) Math.sqrt((turretX[part] - nearX) * (turretX[part] - nearX)
                                    + (turretY[part] - nearY) * (turretY[part] - nearY) + (turretZ[part] - nearZ) * (turretZ[part] - nearZ))
                                    + 0.01F < 1.0F * enemyRadius) {
                                shellActive[shell] = -1;
                                shellFireTime[shell] = elapsedTime;
                                debrisKind[shell] = 0;
                                shellX[shell] = nearX;
                                shellY[shell] = nearY;
                                shellZ[shell] = nearZ;
                                turretType[part]--;
                                score += 100;
                                // Destroying the first part adds a hit point to the second
                                if (part == 0 && turretType[part] == 0) {
                                    turretType[1]++;
                                    score += 500;
                                }
                            }
                        }
                    }
                }
            }

            // Destroy the target once both parts are gone
            if (turretType[0] <= 0 && turretType[1] <= 0 && baseState[1] > 0) {
                baseState[1] = -1;
                baseFallTime[1] = elapsedTime;
                score += 1000;
                turretType[8]++;
            }

            // Spawn explosions while the target is destroyed
            if (baseState[1] < 0) {
                if (elapsedTime - baseFallTime[1] > 1.5F * frameTime && elapsedTime - baseFallTime[1] < 3.5F * frameTime) {
                    for (int side = 0; side < 2; side++) {
                        for (int slot = 0; slot < maxShells; slot++) {
                            if (shellActive[slot] == 0) {
                                shellActive[slot] = -1;
                                shellFireTime[slot] = elapsedTime;
                                debrisKind[slot] = 3;
                                shellX[slot] = 0.5F * (cornerX[0] + cornerX[3]) + 60 * side - 30.0F;
                                shellY[slot] = 0.0F;
                                shellZ[slot] = 0.5F * (cornerZ[1] + cornerZ[2]);
                                slot = maxShells;
                            }
                        }
                    }
                }
                if (elapsedTime - baseFallTime[1] > 19.5F * frameTime && elapsedTime - baseFallTime[1] < 20.5F * frameTime) {
                    for (int slot = 0; slot < maxShells; slot++) {
                        if (shellActive[slot] == 0) {
                            shellActive[slot] = -1;
                            shellFireTime[slot] = elapsedTime;
                            debrisKind[slot] = 3;
                            shellX[slot] = 0.5F * (cornerX[0] + cornerX[3]);
                            shellY[slot] = 0.0F;
                            shellZ[slot] = 0.5F * (cornerZ[1] + cornerZ[2]);
                            slot = maxShells;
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
            float apparentSize = 1.2F * (screenHeight / 2) * (enemyRadius / camZ) / fovTangent;

            float tickY = 0.0F;
            float tickSize = 0.0F;
            float aimX = 0.0F;
            float aimY = 0.0F;
            float aimSize = 0.0F;

            int screenCx = centerX;
            int sightY = screenHeight - insetScale * sightHalfHeight;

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
                tickY = sightY - screenHeight / 2 * (pathHeight / camZ) / fovTangent * insetScale;
                aimX = centerX + (float) (screenHeight / 2) * (float) Math.tan(degToRad * aimAngle) / fovTangent;
                aimY = centerY - screenHeight / 2 * (pathHeight / camZ) / fovTangent;
                tickSize = 20000.0F / camZ;
                if (tickSize > 20.0F) {
                    tickSize = 20.0F;
                }
                aimSize = tickSize / 2.0F;
                if (tickY < sightY - insetScale * sightHalfHeight
                        | tickY > sightY + insetScale * sightHalfHeight) {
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
                float projX = screenHeight / 2 * (rangeX / range) / fovTangent;
                float projY = screenHeight / 2 * (rangeY / range) / fovTangent;
                float projMargin = 1.0F * (screenHeight / 2) * (markerSize / range) / fovTangent;
                if (projX > -sightHalfWidth - projMargin && projX < sightHalfWidth + projMargin) {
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
                offscreen.drawLine((int) (aimX - aimSize), (int) aimY, (int) (aimX + aimSize), (int) aimY);
                offscreen.drawLine((int) aimX, (int) (aimY - aimSize), (int) aimX, (int) (aimY + aimSize));
            }

            // Green box marking the target in the second view
            boolean inView = false;
            float blipX = (markX - viewX) * viewMatrix[0] + (markY - viewY) * viewMatrix[1] + (markZ - viewZ) * viewMatrix[2];
            float blipY = (markX - viewX) * viewMatrix[3] + (markY - viewY) * viewMatrix[4] + (markZ - viewZ) * viewMatrix[5];
            float blipDepth = (markX - viewX) * viewMatrix[6] + (markY - viewY) * viewMatrix[7] + (markZ - viewZ) * viewMatrix[8];
            if (blipDepth > markerSize && playerZ > 8000.0F) {
                float projX = screenHeight / 2 * (blipX / blipDepth) / fovTangent;
                float projY = screenHeight / 2 * (blipY / blipDepth) / fovTangent;
                float projMargin = 1.0F * (screenHeight / 2) * (markerSize / blipDepth) / fovTangent;
                if (projX > -screenWidth / 2 - projMargin && projX < screenWidth / 2 + projMargin) {
                    inView = true;
                }
            }
            if (blipDepth > markerSize && inView) {
                int boxX = (int) (screenHeight / 2 * (blipX / blipDepth) / fovTangent + centerX);
                int boxY = (int) (screenHeight / 2 * (blipY / blipDepth) / fovTangent + centerY);
                int boxBottom = boxY;
                if (blipDepth > markerSize) {
                    float liftedY = blipY + 0.0F;
                    blipDepth += -0.4F * markerSize;
                    boxBottom = (int) (screenHeight / 2 * (liftedY / blipDepth) / fovTangent + centerY);
                }
                if (boxX > 0 && boxX < screenWidth && boxY > 0 && boxY < screenHeight) {
                    int halfWidth = (int) (screenHeight / 2 * (0.7F * markerSize / blipDepth) / fovTangent);
                    int halfHeight = (int) (screenHeight / 2 * (0.5F * markerSize / blipDepth) / fovTangent);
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
        if (baseState[2] != 0) {
            int firstPart = 2;
            if (turretType[firstPart] > 0) {
                turretX[firstPart] = 0.5F * fieldWidth - 50.0F;
                turretY[firstPart] = -30.0F;
                turretZ[firstPart] = fieldDepth - 50.0F;
                drawTurret(firstPart);
            }

            // Collapse factor of the hull after destruction, 0..1
            float collapse = 0.0F;
            if (baseState[2] < 0) {
                if (elapsedTime - baseFallTime[2] < 45.5F * frameTime) {
                    collapse = (elapsedTime - baseFallTime[2]) / (45.5F * frameTime);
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
            if (baseState[2] > 0) {
                float turretAngle = degToRad * frameCount * baseState[2] * 10.0F;
                float sinAngle = (float) Math.sin(turretAngle);
                float cosAngle = (float) Math.cos(turretAngle);
                float rotatedX = 0.0F;
                float rotatedY = 0.0F;
                float rotatedZ = 0.0F;
                if (turretType[3] >= 2) {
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
            if (turretType[secondPart] > 0) {
                turretX[secondPart] = 0.5F * fieldWidth - 40.0F;
                turretY[secondPart] = -10.0F;
                turretZ[secondPart] = fieldDepth - 40.0F;
                drawTurret(secondPart);
            }

            // Keep the player out of the hull
            if (playerZ > cornerZ[3] - playerRadius && armor > 0 && playerX > cornerX[0] - playerRadius) {
                if (playerX - (cornerX[0] - playerRadius) <= playerZ - (cornerZ[3] - playerRadius)) {
                    playerX = cornerX[0] - playerRadius;
                } else {
                    playerZ = cornerZ[3] - playerRadius;
                }
            }

            // Test every shell in flight against both target parts
            for (int shell = 0; shell < maxShells; shell++) {
                if (shellActive[shell] > 0) {
                    for (int part = 2; part < 4; part++) {
                        float along = shellVelX[shell] * (turretX[part] - shellX[shell]) + shellVelY[shell] * (turretY[part] - shellY[shell])
                                + shellVelZ[shell] * (turretZ[part] - shellZ[shell]);
                        if (turretType[part] > 0 && along >= 0.0F && (float) Math.sqrt((turretX[part] - shellX[shell]) * (turretX[part] - shellX[shell])
                                + (turretY[part] - shellY[shell]) * (turretY[part] - shellY[shell])
                                + (turretZ[part] - shellZ[shell]) * (turretZ[part] - shellZ[shell])) < 100.0F) {
                            // Closest point of the shell's line to the part
                            float speedSq = shellVelX[shell] * shellVelX[shell] + shellVelY[shell] * shellVelY[shell] + shellVelZ[shell] * shellVelZ[shell];
                            float t = (turretX[part] - shellX[shell]) * shellVelX[shell] / speedSq
                                    + (turretY[part] - shellY[shell]) * shellVelY[shell] / speedSq
                                    + (turretZ[part] - shellZ[shell]) * shellVelZ[shell] / speedSq;
                            float nearX = shellX[shell] + shellVelX[shell] * t;
                            float nearY = shellY[shell] + shellVelY[shell] * t;
                            float nearZ = shellZ[shell] + shellVelZ[shell] * t;
                            if ((float) Math.sqrt((turretX[part] - nearX) * (turretX[part] - nearX)
                                    + (turretY[part] - nearY) * (turretY[part] - nearY) + (turretZ[part] - nearZ) * (turretZ[part] - nearZ))
                                    + 0.01F < 1.0F * enemyRadius) {
                                shellActive[shell] = -1;
                                shellFireTime[shell] = elapsedTime;
                                debrisKind[shell] = 0;
                                shellX[shell] = nearX;
                                shellY[shell] = nearY;
                                shellZ[shell] = nearZ;
                                turretType[part]--;
                                score += 100;
                                // Destroying the first part adds a hit point to the second
                                if (part == 2 && turretType[part] == 0) {
                                    turretType[3]++;
                                    score += 500;
                                }
                            }
                        }
                    }
                }
            }

            // Destroy the target once both parts are gone
            if (turretType[2] <= 0 && turretType[3] <= 0 && baseState[2] > 0) {
                baseState[2] = -1;
                baseFallTime[2] = elapsedTime;
                score += 1000;
                turretType[8]++;
            }

            // Spawn explosions while the target is destroyed
            if (baseState[2] < 0) {
                if (elapsedTime - baseFallTime[2] > 1.5F * frameTime && elapsedTime - baseFallTime[2] < 3.5F * frameTime) {
                    for (int side = 0; side < 2; side++) {
                        for (int slot = 0; slot < maxShells; slot++) {
                            if (shellActive[slot] == 0) {
                                shellActive[slot] = -1;
                                shellFireTime[slot] = elapsedTime;
                                debrisKind[slot] = 3;
                                shellX[slot] = 0.5F * (cornerX[0] + cornerX[3]) + 60 * side - 30.0F;
                                shellY[slot] = 0.0F;
                                shellZ[slot] = 0.5F * (cornerZ[1] + cornerZ[2]);
                                slot = maxShells;
                            }
                        }
                    }
                }
                if (elapsedTime - baseFallTime[2] > 19.5F * frameTime && elapsedTime - baseFallTime[2] < 20.5F * frameTime) {
                    for (int slot = 0; slot < maxShells; slot++) {
                        if (shellActive[slot] == 0) {
                            shellActive[slot] = -1;
                            shellFireTime[slot] = elapsedTime;
                            debrisKind[slot] = 3;
                            shellX[slot] = 0.5F * (cornerX[0] + cornerX[3]);
                            shellY[slot] = 0.0F;
                            shellZ[slot] = 0.5F * (cornerZ[1] + cornerZ[2]);
                            slot = maxShells;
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
            float apparentSize = 1.2F * (screenHeight / 2) * (enemyRadius / camZ) / fovTangent;

            float tickY = 0.0F;
            float tickSize = 0.0F;
            float aimX = 0.0F;
            float aimY = 0.0F;
            float aimSize = 0.0F;

            int screenCx = centerX;
            int sightY = screenHeight - insetScale * sightHalfHeight;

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
                tickY = sightY - screenHeight / 2 * (pathHeight / camZ) / fovTangent * insetScale;
                aimX = centerX + (float) (screenHeight / 2) * (float) Math.tan(degToRad * aimAngle) / fovTangent;
                aimY = centerY - screenHeight / 2 * (pathHeight / camZ) / fovTangent;
                tickSize = 20000.0F / camZ;
                if (tickSize > 20.0F) {
                    tickSize = 20.0F;
                }
                aimSize = tickSize / 2.0F;
                if (tickY < sightY - insetScale * sightHalfHeight
                        | tickY > sightY + insetScale * sightHalfHeight) {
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
                float projX = screenHeight / 2 * (rangeX / range) / fovTangent;
                float projY = screenHeight / 2 * (rangeY / range) / fovTangent;
                float projMargin = 1.0F * (screenHeight / 2) * (markerSize / range) / fovTangent;
                if (projX > -sightHalfWidth - projMargin && projX < sightHalfWidth + projMargin) {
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
                offscreen.drawLine((int) (aimX - aimSize), (int) aimY, (int) (aimX + aimSize), (int) aimY);
                offscreen.drawLine((int) aimX, (int) (aimY - aimSize), (int) aimX, (int) (aimY + aimSize));
            }

            // Green box marking the target in the second view
            boolean inView = false;
            float blipX = (markX - viewX) * viewMatrix[0] + (markY - viewY) * viewMatrix[1] + (markZ - viewZ) * viewMatrix[2];
            float blipY = (markX - viewX) * viewMatrix[3] + (markY - viewY) * viewMatrix[4] + (markZ - viewZ) * viewMatrix[5];
            float blipDepth = (markX - viewX) * viewMatrix[6] + (markY - viewY) * viewMatrix[7] + (markZ - viewZ) * viewMatrix[8];
            if (blipDepth > markerSize && playerZ > 8000.0F) {
                float projX = screenHeight / 2 * (blipX / blipDepth) / fovTangent;
                float projY = screenHeight / 2 * (blipY / blipDepth) / fovTangent;
                float projMargin = 1.0F * (screenHeight / 2) * (markerSize / blipDepth) / fovTangent;
                if (projX > -screenWidth / 2 - projMargin && projX < screenWidth / 2 + projMargin) {
                    inView = true;
                }
            }
            if (blipDepth > markerSize && inView) {
                int boxX = (int) (screenHeight / 2 * (blipX / blipDepth) / fovTangent + centerX);
                int boxY = (int) (screenHeight / 2 * (blipY / blipDepth) / fovTangent + centerY);
                int boxBottom = boxY;
                if (blipDepth > markerSize) {
                    float liftedY = blipY + 0.0F;
                    blipDepth += -0.4F * markerSize;
                    boxBottom = (int) (screenHeight / 2 * (liftedY / blipDepth) / fovTangent + centerY);
                }
                if (boxX > 0 && boxX < screenWidth && boxY > 0 && boxY < screenHeight) {
                    int halfWidth = (int) (screenHeight / 2 * (0.7F * markerSize / blipDepth) / fovTangent);
                    int halfHeight = (int) (screenHeight / 2 * (0.5F * markerSize / blipDepth) / fovTangent);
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
    }

    /**
       Builds the 24 vertices of the <em>i</em>-th turret: rotates the gun vertices by the
       <tt>barrelPitch[i]</tt> angle about the X axis, then rotates the whole model by
       <tt>turretAngle[i]</tt> about the Y axis and translates it to the turret's position.
       Records the barrel direction and tip, and draws the visible faces in each view
       in which the turret can be seen.

       @param i The turret number.
       */
private final void drawTurret(int i) {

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
      if (elapsedTime - turretFireTime[i] > .5f * frameTime & elapsedTime - turretFireTime[i] < 1.5f * frameTime) {
        pz[13] = 1.2f * yScale;
      }
      else if (elapsedTime - turretFireTime[i] > 1.5f * frameTime & elapsedTime - turretFireTime[i] < 2.5f * frameTime) {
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

      // Now build the remaining turret body parts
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

      // Rotate all vertices about the Y axis by turretAngle[i] and translate them to the i-th turret's location
      numPointsToRotate = numberOfXPlay;
      float sinV, cosV;
      sinV = (float)Math.sin(turretAngle[i] * degToRad);
      cosV = (float)Math.cos(turretAngle[i] * degToRad);
      for (int j = 0; j < numPointsToRotate; j++) {
         float rotX, rotY, rotZ;
         rotX = px[j] * cosV + pz[j] * sinV + turretX[i];
         rotY = py[j] + turretY[i];
         rotZ = -px[j] * sinV + pz[j] * cosV + turretZ[i];
         px[j] = rotX;
         py[j] = rotY;
         pz[j] = rotZ;
      }

      // Record the forward direction for the i-th turret: direction is between gun barrel
      //  tip (nose) and gun barrel base (apex)
      forwardX[i] = (px[13] - px[12]) / (1 * yScale);
      forwardY[i] = (py[13] - py[12]) / (1 * yScale);
      forwardZ[i] = (pz[13] - pz[12]) / (1 * yScale);

      // Record the gun barrel tip in world coordinates, with a height offset per turret
      gunTipX[i] = px[13];
      gunTipY[i] = py[13];
      if (i == 0 | i == 2) {
        gunTipY[i] = gunTipY[i] + (-30);
      }
      else if (i == 1 | i == 3 | i == 7 | i == 8 | i == 9) {
        gunTipY[i] = gunTipY[i] + (-10);
      }
      else if (i == 4 | i == 5 | i == 6) {
        gunTipY[i] = gunTipY[i] + (-38);
      }
      gunTipZ[i] = pz[13];

      // Is the turret inside the main view?
      float X2_rel, Y2_rel, Z2_rel;
      X2_rel = (turretX[i] - viewX) * viewMatrix[0] + (turretY[i] - viewY) * viewMatrix[1] + (turretZ[i] - viewZ) * viewMatrix[2];
      Y2_rel = (turretX[i] - viewX) * viewMatrix[3] + (turretY[i] - viewY) * viewMatrix[4] + (turretZ[i] - viewZ) * viewMatrix[5];
      Z2_rel = (turretX[i] - viewX) * viewMatrix[6] + (turretY[i] - viewY) * viewMatrix[7] + (turretZ[i] - viewZ) * viewMatrix[8];
      if (Z2_rel > 0) {
        float XP, YP;
        XP = (screenHeight / 2) * (X2_rel / Z2_rel) / fovTangent;
        YP = (screenHeight / 2) * (Y2_rel / Z2_rel) / fovTangent;
        float guardbandRatio2 = 1.2f;
        float guardband2 = guardbandRatio2 * (screenHeight / 2) * (turretRadius / Z2_rel) / fovTangent;
        if (XP > -screenWidth / 2 - guardband2 & XP < screenWidth / 2 + guardband2) {
          if (YP > -screenHeight / 2 - guardband2 & YP < screenHeight / 2 + guardband2) {
            firstFrameView = true;
          }
        }
      }

      // Is the turret inside the small camera view?
      float X2_second_rel, Y2_second_rel, Z2_second_rel;
      X2_second_rel = (turretX[i] - cameraX) * cameraMatrix[0] + (turretY[i] - cameraY) * cameraMatrix[1] + (turretZ[i] - cameraZ) * cameraMatrix[2];
      Y2_second_rel = (turretX[i] - cameraX) * cameraMatrix[3] + (turretY[i] - cameraY) * cameraMatrix[4] + (turretZ[i] - cameraZ) * cameraMatrix[5];
      Z2_second_rel = (turretX[i] - cameraX) * cameraMatrix[6] + (turretY[i] - cameraY) * cameraMatrix[7] + (turretZ[i] - cameraZ) * cameraMatrix[8];
      int xLeft, xRight, yTop, yBottom;
      xLeft = -sightHalfWidth;
      xRight = sightHalfWidth;
      yTop = -sightHalfHeight;
      yBottom = sightHalfHeight;
      int top, bottom;
      top = centerX;
      bottom = screenHeight - insetScale * sightHalfHeight;
      if (Z2_second_rel > 0) {
        float XP_second, YP_second;
        XP_second = (screenHeight / 2) * (X2_second_rel / Z2_second_rel) / fovTangent;
        YP_second = (screenHeight / 2) * (Y2_second_rel / Z2_second_rel) / fovTangent;
        float guardbandRatio_second = 1.2f;
        float guardband_second = guardbandRatio_second * (screenHeight / 2) * (turretRadius / Z2_second_rel) / fovTangent;
        if (XP_second > -sightHalfWidth - guardband_second & XP_second < sightHalfWidth + guardband_second) {
          if (YP_second > -sightHalfHeight - guardband_second & YP_second < sightHalfHeight + guardband_second) {
            secondFrameView = true;
          }
        }
      }
      if (turretActive[i] == 0 | (firstFrameView == false & secondFrameView == false)) {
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
                x3[j] = 0.0f;
                y3[j] = 0.0f;
                z3[j] = 0.0f;
        }

        int clippedPointCount2, clippedPointExtra2;
        clippedPointCount2 = 0;
        clippedPointExtra2 = 0;

// Muzzle flash colour on the barrel tip just after firing
        if (elapsedTime - turretFireTime[i] > .5f * frameTime & elapsedTime - turretFireTime[i] < 2.5f * frameTime) {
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
      }
    }
  }

/**
 * Update turret direction and fire gun.
 * @param i turret number
 */
private final void updateTurret(int i) {
      if (turretType[i] > 0) {
        if (turretTurn[i] > 0) {
          turretAngle[i] += timeStep * turretTurn[i];
          if (i < 4) {
            if (turretAngle[i] > 360) {
              turretAngle[i] = 360;
            }
          } else {
            if (turretAngle[i] > 270) {
              turretAngle[i] = 270;
            }
          }
        } else if (turretTurn[i] < 0) {
          turretAngle[i] += timeStep * turretTurn[i];
          if (i < 4) {
            if (turretAngle[i] < 0) {
              turretAngle[i] = 0;
            }
          } else {
            if (turretAngle[i] < 90) {
              turretAngle[i] = 90;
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
        if (fireReady[i] == 1 & elapsedTime - turretFireTime[i] > 3.5f + random.nextFloat() & turretActive[i] == 1) {
          int j;
          for (j = 0; j < maxShells; j++) {
            if (shellActive[j] == 0) {
              shellActive[j] = 1;
              shellFireTime[j] = elapsedTime;
              shellX[j] = gunTipX[i];
              shellY[j] = gunTipY[i];
              shellZ[j] = gunTipZ[i];
              shellVelX[j] = muzzleVelocity * forwardX[i];
              shellVelY[j] = muzzleVelocity * forwardY[i];
              shellVelZ[j] = muzzleVelocity * forwardZ[i];
              fireReady[i] = 0;
              turretFireTime[i] = elapsedTime;
              j = maxShells; // force for loop to terminate early
            }
          }
        } else {
          fireReady[i] = 0;
        }
      }
    }

	// Predicts where the player will be and sets the turn, elevation and fire keys for one turret
	private final void aimAtTarget(int turret)
	{
		float range = 1000000, distance = 0, interceptX = 0, interceptY = 0, interceptZ = 0;

			if (armor > 0)
			{
				distance = (float)Math.sqrt((playerX - gunTipX[turret]) * (playerX - gunTipX[turret]) + (playerZ - gunTipZ[turret]) * (playerZ - gunTipZ[turret])) + 0.01F;
				
				float interceptTime = (speed * distance) / (0.9F * muzzleVelocity);

				range = distance - interceptTime;

				interceptX = playerX + interceptTime * rotationMatrix[6];
				interceptY = playerY + interceptTime * rotationMatrix[7];
				interceptZ = playerZ + interceptTime * rotationMatrix[8];
			}

			if (range < 10000)
			{
				if (range < 7500)
				{ fireReady[turret] = 1; }
				else
				{ fireReady[turret] = 0; }

				float verticalComponent = -forwardY[turret];
				float horizontalComponent = (float)Math.sqrt(forwardX[turret] * forwardX[turret] + forwardZ[turret] * forwardZ[turret]);

				float verticalVelocity = muzzleVelocity * verticalComponent;
				float horizontalVelocity = muzzleVelocity * horizontalComponent;

				float timeToTarget = (float)Math.log(1.0F - airDrag * range / horizontalVelocity) / -airDrag;
				float verticalDrop = ((airDrag * verticalVelocity + gravity) * range / horizontalVelocity - gravity * timeToTarget) / airDrag;

				float impactEstimate = gunTipY[turret];

				float elevationAdjustment = -verticalDrop;

				float deltaY = impactEstimate + elevationAdjustment;

				float elevationError = Math.abs(elevationAdjustment / range / (degToRad * timeStep));

				if (deltaY <= interceptY)
				{
					if (elevationError > 25)
					{ pitchInput[turret] = -5; }
					else
					{ pitchInput[turret] = -1; }
				}
				else
				{
					if (elevationError > 25)
					{ pitchInput[turret] = 5; }
					else
					{ pitchInput[turret] = 1; }
				}
				
				// hold fire while another tank is in the line of fire
				for (int k = 0; k < enemyCount; k++)
				{
					if (enemyActive[k] > 0)
					{
						float perpendicular1 = forwardZ[turret];
						float perpendicular2 = -forwardX[turret];
						
						float parallel1 = (enemyX[k] - turretX[turret]) * perpendicular1 + (enemyZ[k] - turretZ[turret]) * perpendicular2;
						float parallel2 = (enemyX[k] - turretX[turret]) * forwardX[turret] + (enemyZ[k] - turretZ[turret]) * forwardZ[turret];
							
						boolean close1 = (Math.abs(parallel1) < enemyRadius);
						boolean front = (parallel2 > 0);
							
						if (close1 & front)
						{ fireReady[turret] = 0; }
					}
				}
				
				// hold fire while a base is in the line of fire
				for (int p = 0; p < baseCount; p++)
				{
					if (baseState[p] > 0)
					{
						float perpendicularX = forwardZ[turret];
						float perpendicularZ = -forwardX[turret];
						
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
						
						float perpendicular3 = (baseX - turretX[turret]) * perpendicularX + (baseZ - turretZ[turret]) * perpendicularZ;
						float parallel3 = (baseX - turretX[turret]) * forwardX[turret] + (baseZ - turretZ[turret]) * forwardZ[turret];
							
						if ((Math.abs(perpendicular3) < baseCollision) & (parallel3 > 0))
						{ fireReady[turret] = 0; }
					}
				}

				float azimuth = turretAngle[turret];

				float sine = (float)Math.sin(degToRad * azimuth);
				float cosine = (float)Math.cos(degToRad * azimuth);

				float rotatedX = (interceptX - turretX[turret]) * cosine + (interceptZ - turretZ[turret]) * -sine;
				float rotatedForward = (interceptX - turretX[turret]) * sine + (interceptZ - turretZ[turret]) * cosine;

				float lateralError = Math.abs(rotatedX / range / (degToRad * timeStep));

				int keyScale = 20;

				if (rotatedX >= 0)
				{
					if (lateralError > 5 * keyScale | rotatedForward < 0)
					{
						turretTurn[turret] = 2 * keyScale;
					}
					else if (lateralError > 2 * keyScale & lateralError <= 5 * keyScale)
					{
						turretTurn[turret] = 1 * keyScale;
					}
					else if (lateralError > 15 & lateralError <= 2 * keyScale)
					{
						turretTurn[turret] = 5;
					}
					else if (lateralError <= 15)
					{
						turretTurn[turret] = (int)(7.99 * random.nextFloat()) - 2;
					}
				}
				else if (rotatedX < 0)
				{
					if (lateralError > 5 * keyScale | rotatedForward < 0)
					{
						turretTurn[turret] = -2 * keyScale;
					}
					else if (lateralError > 2 * keyScale & lateralError <= 5 * keyScale)
					{
						turretTurn[turret] = -1 * keyScale;
					}
					else if (lateralError > 15 & lateralError <= 2 * keyScale)
					{
						turretTurn[turret] = -5;
					}
					else if (lateralError <= 15)
					{
						turretTurn[turret] = -(int)(7.99 * random.nextFloat()) + 2;
					}
				}
			}
	}

  private final void drawEnemyTank(int i, float profile[][]) {
    int pointCount = 152; //number of points of the current tank part
    float point2d_x[] = new float[pointCount];
    float point2d_y[] = new float[pointCount];
    int hullPointCount = 152;
    float dx = enemyLength;
    float dy = enemyHeight;
    float dz = enemyRadius;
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
    float turretSin = (float) Math.sin(degToRad * enemyTurretAngle[i]);
    float turretCos = (float) Math.cos(degToRad * enemyTurretAngle[i]);
    int barrelPointCount = 13;
    float barrelDiameter = 0.3f;
    float barrelLength = 4.0f;
    float barrelElevation = enemyElevation[i];
    float barrelX = turretX;
    float barrelY = -0.7f * turretHeight / 2.0f + turretY;
    float barrelZ = 0.95f * turretFrontZ + turretZ - 0.01f;
    float pointX[] = new float[pointCount];
    float pointY[] = new float[pointCount];
    float pointZ[] = new float[pointCount];
    int firstPointCount = 7;

    //turret axes: origin, ends of the x, y, z axes and a point on the hull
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
    //turn with the turret
    int axisPointCount = 5;
    for (int k = 0; k < axisPointCount; k++) {
      float rotatedX = pointZ[k] * turretSin + pointX[k] * turretCos + turretX;
      float rotatedY = pointY[k] + turretY;
      float rotatedZ = pointZ[k] * turretCos - pointX[k] * turretSin + turretZ;
      pointX[k] = rotatedX;
      pointY[k] = rotatedY;
      pointZ[k] = rotatedZ;
    }

    //base and tip of the barrel
    pointX[5] = 0.0f;
    pointY[5] = 0.0f;
    pointZ[5] = 0.0f;
    pointX[6] = 0.0f;
    pointY[6] = 0.0f;
    pointZ[6] = barrelLength;
    //turn vertically
    float elevationSin = (float) Math.sin(enemyElevation[i] * degToRad);
    float elevationCos = (float) Math.cos(enemyElevation[i] * degToRad);
    for (int k = 5; k <= 6; k++) {
      float rotatedX = pointX[k] + barrelX;
      float rotatedY = pointY[k] * elevationCos - pointZ[k] * elevationSin + barrelY;
      float rotatedZ = pointZ[k] * elevationCos + pointY[k] * elevationSin + barrelZ;
      pointX[k] = rotatedX;
      pointY[k] = rotatedY;
      pointZ[k] = rotatedZ;
    }
    //turn horizontally
    int markerCount = 7;
    for (int k = 5; k < markerCount; k++) {
      float rotatedX = pointZ[k] * turretSin + pointX[k] * turretCos;
      float rotatedZ = pointZ[k] * turretCos - pointX[k] * turretSin;
      pointX[k] = rotatedX;
      pointZ[k] = rotatedZ;
    }

    //orientation matrix of the tank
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
      pointX[k] = x * ax + y * bx + z * cx + enemyX[i];
      pointY[k] = x * ay + y * by + z * cy + enemyY[i];
      pointZ[k] = x * az + y * bz + z * cz + enemyZ[i];
    }

    enemyTurretMatrix[i][0] = pointX[1] - pointX[0];
    enemyTurretMatrix[i][1] = pointY[1] - pointY[0];
    enemyTurretMatrix[i][2] = pointZ[1] - pointZ[0];
    enemyTurretMatrix[i][3] = pointX[2] - pointX[0];
    enemyTurretMatrix[i][4] = pointY[2] - pointY[0];
    enemyTurretMatrix[i][5] = pointZ[2] - pointZ[0];
    enemyTurretMatrix[i][6] = pointX[3] - pointX[0];
    enemyTurretMatrix[i][7] = pointY[3] - pointY[0];
    enemyTurretMatrix[i][8] = pointZ[3] - pointZ[0];

    enemyTurretX[i] = pointX[0];
    enemyTurretY[i] = pointY[0];
    enemyTurretZ[i] = pointZ[0];

    enemyGunDirX[i] = (pointX[6] - pointX[5]) / barrelLength;
    enemyGunDirY[i] = (pointY[6] - pointY[5]) / barrelLength;
    enemyGunDirZ[i] = (pointZ[6] - pointZ[5]) / barrelLength;

    enemyMuzzleX[i] = pointX[6];
    enemyMuzzleY[i] = pointY[6];
    enemyMuzzleZ[i] = pointZ[6];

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

    //is the tank visible on the main screen
    boolean inView = false;
    float viewRelX = (enemyX[i] - viewX) * viewMatrix[0] + (enemyY[i] - viewY) * viewMatrix[1]
            + (enemyZ[i] - viewZ) * viewMatrix[2];
    float viewRelY = (enemyX[i] - viewX) * viewMatrix[3] + (enemyY[i] - viewY) * viewMatrix[4]
            + (enemyZ[i] - viewZ) * viewMatrix[5];
    float viewDepth = (enemyX[i] - viewX) * viewMatrix[6] + (enemyY[i] - viewY) * viewMatrix[7]
            + (enemyZ[i] - viewZ) * viewMatrix[8];
    float viewDistance = viewDepth;
    if (viewDepth > 0.0f) {
      float screenOffsetX = screenHeight / 2 * (viewRelX / viewDepth) / fovTangent;
      float screenOffsetY = screenHeight / 2 * (viewRelY / viewDepth) / fovTangent;
      float screenMargin = 1.2f * (screenHeight / 2) * (enemyRadius / viewDepth) / fovTangent;
      if (((screenOffsetX > -screenWidth / 2 - screenMargin) & (screenOffsetX < screenWidth / 2 + screenMargin))
              && ((screenOffsetY > -screenHeight / 2 - screenMargin) & (screenOffsetY < screenHeight / 2 + screenMargin))) {
        inView = true;
      }
    }

    //is the tank visible in the sight window
    float sightRelX = (enemyX[i] - cameraX) * cameraMatrix[0] + (enemyY[i] - cameraY) * cameraMatrix[1]
            + (enemyZ[i] - cameraZ) * cameraMatrix[2];
    float sightRelY = (enemyX[i] - cameraX) * cameraMatrix[3] + (enemyY[i] - cameraY) * cameraMatrix[4]
            + (enemyZ[i] - cameraZ) * cameraMatrix[5];
    float sightDepth = (enemyX[i] - cameraX) * cameraMatrix[6] + (enemyY[i] - cameraY) * cameraMatrix[7]
            + (enemyZ[i] - cameraZ) * cameraMatrix[8];
    boolean inSight = false;
    float rangeMarkY = 0.0f;
    float rangeMarkSize = 0.0f;
    float sightMarkX = 0.0f;
    float sightMarkY = 0.0f;
    float sightMarkSize = 0.0f;
    int clipLeft = -sightHalfWidth;
    int clipRight = sightHalfWidth;
    int clipTop = -sightHalfHeight;
    int clipBottom = sightHalfHeight;
    int rangeMarkX = centerX;
    int weaponCenterScreenY = screenHeight - insetScale * sightHalfHeight;
    if (sightDepth > 0.0f) {
      float sightOffsetX = screenHeight / 2 * (sightRelX / sightDepth) / fovTangent;
      float sightOffsetY = screenHeight / 2 * (sightRelY / sightDepth) / fovTangent;
      float sightMargin = 1.2f * (screenHeight / 2) * (enemyRadius / sightDepth) / fovTangent;
      if (((sightOffsetX > -sightHalfWidth - sightMargin) & (sightOffsetX < sightHalfWidth + sightMargin))
              && ((sightOffsetY > -sightHalfHeight - sightMargin) & (sightOffsetY < sightHalfHeight + sightMargin))) {
        inSight = true;
        if (sightDepth < 5000.0f) {
          float clampedDepth = sightDepth;
          if (clampedDepth > 5000.0f) {
            clampedDepth = 5000.0f;
          }
          //drop of the shell at the target's range, with air drag
          float gunSin = (float) Math.sin(degToRad * elevation);
          float verticalSpeed = muzzleVelocity * gunSin;
          float horizontalSpeed = (float) muzzleVelocity * (float) Math.cos(degToRad * elevation);
          float flightTime = (float) Math.log(1.0f - airDrag * sightDepth / horizontalSpeed) / -airDrag;
          float drop = ((airDrag * verticalSpeed + gravity) * clampedDepth / horizontalSpeed - gravity * flightTime) / airDrag
                  + barrelLength * gunSin + 0.7f * turretHeight / 2.0f;
          rangeMarkY = weaponCenterScreenY - screenHeight / 2 * (drop / sightDepth) / fovTangent * insetScale;
          sightMarkX = centerX + (float) (screenHeight / 2) * (float) Math.tan(degToRad * aimAngle) / fovTangent;
          sightMarkY = centerY - screenHeight / 2 * (drop / sightDepth) / fovTangent;
          rangeMarkSize = 20000.0f / sightDepth;
          if (rangeMarkSize > 20.0f) {
            rangeMarkSize = 20.0f;
          }
          sightMarkSize = rangeMarkSize / 2.0f;
          if ((rangeMarkY < weaponCenterScreenY - insetScale * sightHalfHeight)
                  | (rangeMarkY > weaponCenterScreenY + insetScale * sightHalfHeight)) {
            rangeMarkSize = 0.0f;
          }
        }
      }
    }

    if ((enemyVisible[i] == 0) | (!inView & !inSight)) {
      partCount = -1;
      inView = false;
      inSight = false;
    }

    for (int part = 0; part <= partCount; part++) {
      switch (order[part]) {
        case 0: //reference points of the parts, for sorting by distance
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

        case 1: //hull with road wheels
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

          //octagon of a road wheel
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
          //road wheels of the right (40..95) and left (96..151) side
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

        case 2: //turret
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

        case 3: //barrel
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
          //muzzle flash: the tip of the cone moves forward
          if ((elapsedTime - enemyFireTime[i] > 0.5f * frameTime) & (elapsedTime - enemyFireTime[i] < 1.5f * frameTime)) {
            pointZ[12] = 1.2f * barrelLength;
          } else if ((elapsedTime - enemyFireTime[i] > 1.5f * frameTime) & (elapsedTime - enemyFireTime[i] < 2.5f * frameTime)) {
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

      //move the points into world coordinates
      for (int k = 0; k < pointCount; k++) {
        float x = pointX[k];
        float y = pointY[k];
        float z = pointZ[k];
        pointX[k] = x * ax + y * bx + z * cx + enemyX[i];
        pointY[k] = x * ay + y * by + z * cy + enemyY[i];
        pointZ[k] = x * az + y * bz + z * cz + enemyZ[i];
      }

      if ((part == 0) & (inView | inSight)) {
        //drawing order of the parts: from farthest to nearest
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
      } else if ((part != 0) & (inView | inSight)) {
        //projection onto the main screen
        for (int k = 0; k < pointCount; k++) {
          float relX = (pointX[k] - viewX) * viewMatrix[0] + (pointY[k] - viewY) * viewMatrix[1]
                  + (pointZ[k] - viewZ) * viewMatrix[2];
          float relY = (pointX[k] - viewX) * viewMatrix[3] + (pointY[k] - viewY) * viewMatrix[4]
                  + (pointZ[k] - viewZ) * viewMatrix[5];
          float depth = Math.abs((pointX[k] - viewX) * viewMatrix[6] + (pointY[k] - viewY) * viewMatrix[7]
                  + (pointZ[k] - viewZ) * viewMatrix[8]) + 0.01f;
          float screenX = screenHeight / 2 * (relX / depth) / fovTangent + centerX;
          float screenY = screenHeight / 2 * (relY / depth) / fovTangent + centerY;
          point2d_x[k] = screenX;
          point2d_y[k] = screenY;
        }

        //faces: vertex indices, the last column holds the number of vertices;
        //faces[maxFaces][maxFaceVerts] holds the number of faces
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
            //road wheels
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
            //muzzle flash
            if ((elapsedTime - enemyFireTime[i] > 0.5f * frameTime) & (elapsedTime - enemyFireTime[i] < 2.5f * frameTime)) {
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
          //sight window; the road wheels (hull faces 23..39) are drawn only up close
          if ((normalX * (pointX[faces[face][0]] - cameraX) + normalY * (pointY[faces[face][0]] - cameraY)
                  + normalZ * (pointZ[faces[face][0]] - cameraZ) <= 0.0f) & inSight) {
            if (sightDepth < 2500.0f) {
              drawMode = 1;
              clipAndFillPolygon(faceX, faceY, faceZ, vertexCount, drawMode, faceColor[face] + 100);
            } else if ((face < 23) | (face > 39) | (order[part] != 1)) {
              drawMode = 1;
              clipAndFillPolygon(faceX, faceY, faceZ, vertexCount, drawMode, faceColor[face] + 100);
            }
          }
          //main screen
          float viewFacing = normalX * (pointX[faces[face][0]] - viewX) + normalY * (pointY[faces[face][0]] - viewY)
                  + normalZ * (pointZ[faces[face][0]] - viewZ);
          if ((viewFacing <= 0.0f) & inView) {
            if (viewDistance < 500.0f) {
              drawMode = 0;
              clipAndFillPolygon(faceX, faceY, faceZ, vertexCount, drawMode, faceColor[face]);
            } else if ((face < 23) | (face > 39) | (order[part] != 1)) {
              drawMode = 0;
              clipAndFillPolygon(faceX, faceY, faceZ, vertexCount, drawMode, faceColor[face]);
            }
          }
          //track details up close
          if ((viewFacing <= 0.0f) & inView & (viewDistance < 400.0f)) {
            float closestFront_x = 0.0f;
            float closestFront_y = 0.0f;
            float furthestFront_x = 0.0f;
            float furthestFront_y = 0.0f;
            int clipLimitY = screenHeight - insetScale * 2 * sightHalfHeight;
            float fillX = 0.0f;
            float fillY = 0.0f;
            float fillWidth = 0.0f;
            float fillHeight = 0.0f;
            int textureX = 0;
            int textureY = 0;
            if ((order[part] == 1) & (face == 4)) {
              offscreen.setColor(color10);
              int trackPhase = (int) (elapsedTime * Math.abs(enemySpeed[i]) / enemyMaxSpeed / frameTime);
              if (trackPhase % 4 == 3) {
                clipLine((2.0f * point2d_x[0] + point2d_x[1]) / 3.0f, (2.0f * point2d_y[0] + point2d_y[1]) / 3.0f,
                        (2.0f * point2d_x[8] + point2d_x[9]) / 3.0f, (2.0f * point2d_y[8] + point2d_y[9]) / 3.0f, clipLimitY, color10);
              }
              if (trackPhase % 7 == 5) {
                clipLine((point2d_x[0] + 2.0f * point2d_x[1]) / 3.0f, (point2d_y[0] + 2.0f * point2d_y[1]) / 3.0f,
                        (point2d_x[8] + 2.0f * point2d_x[9]) / 3.0f, (point2d_y[8] + 2.0f * point2d_y[9]) / 3.0f, clipLimitY, color10);
              }
            }
            if ((order[part] == 1) & (face == 6)) {
              offscreen.setColor(color10);
              int trackPhase = (int) (elapsedTime * Math.abs(enemySpeed[i]) / enemyMaxSpeed / frameTime);
              if (trackPhase % 4 == 3) {
                clipLine((2.0f * point2d_x[2] + point2d_x[3]) / 3.0f, (2.0f * point2d_y[2] + point2d_y[3]) / 3.0f,
                        (2.0f * point2d_x[11] + point2d_x[13]) / 3.0f, (2.0f * point2d_y[11] + point2d_y[13]) / 3.0f, clipLimitY,
                        color10);
              }
              if (trackPhase % 7 == 5) {
                clipLine((point2d_x[2] + 2.0f * point2d_x[3]) / 3.0f, (point2d_y[2] + 2.0f * point2d_y[3]) / 3.0f,
                        (point2d_x[11] + 2.0f * point2d_x[13]) / 3.0f, (point2d_y[11] + 2.0f * point2d_y[13]) / 3.0f, clipLimitY,
                        color10);
              }
            }
            if ((order[part] == 1) & (face == 18)) {
              offscreen.setColor(color10);
              int trackPhase = (int) (elapsedTime * Math.abs(enemySpeed[i]) / enemyMaxSpeed / frameTime);
              if (trackPhase % 4 == 3) {
                clipLine((2.0f * point2d_x[18] + point2d_x[19]) / 3.0f, (2.0f * point2d_y[18] + point2d_y[19]) / 3.0f,
                        (2.0f * point2d_x[28] + point2d_x[29]) / 3.0f, (2.0f * point2d_y[28] + point2d_y[29]) / 3.0f, clipLimitY,
                        color10);
              }
              if (trackPhase % 7 == 5) {
                clipLine((point2d_x[18] + 2.0f * point2d_x[19]) / 3.0f, (point2d_y[18] + 2.0f * point2d_y[19]) / 3.0f,
                        (point2d_x[28] + 2.0f * point2d_x[29]) / 3.0f, (point2d_y[28] + 2.0f * point2d_y[29]) / 3.0f, clipLimitY,
                        color10);
              }
            }
            if ((order[part] == 1) & (face == 20)) {
              offscreen.setColor(color10);
              int trackPhase = (int) (elapsedTime * Math.abs(enemySpeed[i]) / enemyMaxSpeed / frameTime);
              if (trackPhase % 4 == 3) {
                clipLine((2.0f * point2d_x[21] + point2d_x[23]) / 3.0f, (2.0f * point2d_y[21] + point2d_y[23]) / 3.0f,
                        (2.0f * point2d_x[30] + point2d_x[31]) / 3.0f, (2.0f * point2d_y[30] + point2d_y[31]) / 3.0f, clipLimitY,
                        color10);
              }
              if (trackPhase % 7 == 5) {
                clipLine((point2d_x[21] + 2.0f * point2d_x[23]) / 3.0f, (point2d_y[21] + 2.0f * point2d_y[23]) / 3.0f,
                        (point2d_x[30] + 2.0f * point2d_x[31]) / 3.0f, (point2d_y[30] + 2.0f * point2d_y[31]) / 3.0f, clipLimitY,
                        color10);
              }
            }
            //right track
            if ((order[part] == 1) & (face == 29)) {
              clipLine(point2d_x[0], point2d_y[0], point2d_x[1], point2d_y[1], clipLimitY, color17);
              clipLine(point2d_x[1], point2d_y[1], point2d_x[2], point2d_y[2], clipLimitY, color17);
              clipLine(point2d_x[2], point2d_y[2], point2d_x[3], point2d_y[3], clipLimitY, color17);
              clipLine(point2d_x[3], point2d_y[3], point2d_x[93], point2d_y[93], clipLimitY, color17);
              clipLine(point2d_x[93], point2d_y[93], point2d_x[94], point2d_y[94], clipLimitY, color17);
              clipLine(point2d_x[94], point2d_y[94], point2d_x[95], point2d_y[95], clipLimitY, color17);
              clipLine(point2d_x[95], point2d_y[95], point2d_x[88], point2d_y[88], clipLimitY, color17);
              clipLine(point2d_x[88], point2d_y[88], point2d_x[80], point2d_y[80], clipLimitY, color17);
              clipLine(point2d_x[80], point2d_y[80], point2d_x[81], point2d_y[81], clipLimitY, color17);
              clipLine(point2d_x[81], point2d_y[81], point2d_x[82], point2d_y[82], clipLimitY, color17);
              clipLine(point2d_x[82], point2d_y[82], point2d_x[83], point2d_y[83], clipLimitY, color17);
              clipLine(point2d_x[83], point2d_y[83], point2d_x[0], point2d_y[0], clipLimitY, color17);
              //rotation phase of the road wheels
              int trackPhase = 0;
              float trackSpeed = enemySpeed[i] + 0.2f * enemySteerInput[i] * enemyMaxSpeed;
              if (trackSpeed >= 0.5f * enemyMaxSpeed) {
                trackPhase = 3 - frameCount % 4;
              } else if ((trackSpeed >= 0.0f) & (trackSpeed < 0.5f * enemyMaxSpeed)) {
                trackPhase = 3 - (int) (elapsedTime * trackSpeed / enemyMaxSpeed / frameTime) % 4;
              } else if (trackSpeed < 0.0f) {
                trackPhase = (int) (elapsedTime * Math.abs(trackSpeed) / enemyMaxSpeed / frameTime) % 4;
              }
              if (trackPhase == 3) {
                clipLine(point2d_x[40], point2d_y[40], point2d_x[44], point2d_y[44], clipLimitY, color17);
                clipLine(point2d_x[42], point2d_y[42], point2d_x[46], point2d_y[46], clipLimitY, color17);
                clipLine(point2d_x[48], point2d_y[48], point2d_x[52], point2d_y[52], clipLimitY, color17);
                clipLine(point2d_x[50], point2d_y[50], point2d_x[54], point2d_y[54], clipLimitY, color17);
                clipLine(point2d_x[56], point2d_y[56], point2d_x[60], point2d_y[60], clipLimitY, color17);
                clipLine(point2d_x[58], point2d_y[58], point2d_x[62], point2d_y[62], clipLimitY, color17);
                clipLine(point2d_x[64], point2d_y[64], point2d_x[68], point2d_y[68], clipLimitY, color17);
                clipLine(point2d_x[66], point2d_y[66], point2d_x[70], point2d_y[70], clipLimitY, color17);
                clipLine(point2d_x[72], point2d_y[72], point2d_x[76], point2d_y[76], clipLimitY, color17);
                clipLine(point2d_x[74], point2d_y[74], point2d_x[78], point2d_y[78], clipLimitY, color17);
                clipLine(point2d_x[80], point2d_y[80], point2d_x[84], point2d_y[84], clipLimitY, color17);
                clipLine(point2d_x[82], point2d_y[82], point2d_x[86], point2d_y[86], clipLimitY, color17);
                clipLine(point2d_x[88], point2d_y[88], point2d_x[92], point2d_y[92], clipLimitY, color17);
                clipLine(point2d_x[90], point2d_y[90], point2d_x[94], point2d_y[94], clipLimitY, color17);
              } else if (trackPhase == 2) {
                clipLine((point2d_x[40] + point2d_x[41]) / 2.0f, (point2d_y[40] + point2d_y[41]) / 2.0f, (point2d_x[44] + point2d_x[45]) / 2.0f,
                        (point2d_y[44] + point2d_y[45]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[42] + point2d_x[43]) / 2.0f, (point2d_y[42] + point2d_y[43]) / 2.0f, (point2d_x[46] + point2d_x[47]) / 2.0f,
                        (point2d_y[46] + point2d_y[47]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[48] + point2d_x[49]) / 2.0f, (point2d_y[48] + point2d_y[49]) / 2.0f, (point2d_x[52] + point2d_x[53]) / 2.0f,
                        (point2d_y[52] + point2d_y[53]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[50] + point2d_x[51]) / 2.0f, (point2d_y[50] + point2d_y[51]) / 2.0f, (point2d_x[54] + point2d_x[55]) / 2.0f,
                        (point2d_y[54] + point2d_y[55]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[56] + point2d_x[57]) / 2.0f, (point2d_y[56] + point2d_y[57]) / 2.0f, (point2d_x[60] + point2d_x[61]) / 2.0f,
                        (point2d_y[60] + point2d_y[61]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[58] + point2d_x[59]) / 2.0f, (point2d_y[58] + point2d_y[59]) / 2.0f, (point2d_x[62] + point2d_x[63]) / 2.0f,
                        (point2d_y[62] + point2d_y[63]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[64] + point2d_x[65]) / 2.0f, (point2d_y[64] + point2d_y[65]) / 2.0f, (point2d_x[68] + point2d_x[69]) / 2.0f,
                        (point2d_y[68] + point2d_y[69]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[66] + point2d_x[67]) / 2.0f, (point2d_y[66] + point2d_y[67]) / 2.0f, (point2d_x[70] + point2d_x[71]) / 2.0f,
                        (point2d_y[70] + point2d_y[71]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[72] + point2d_x[73]) / 2.0f, (point2d_y[72] + point2d_y[73]) / 2.0f, (point2d_x[76] + point2d_x[77]) / 2.0f,
                        (point2d_y[76] + point2d_y[77]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[74] + point2d_x[75]) / 2.0f, (point2d_y[74] + point2d_y[75]) / 2.0f, (point2d_x[78] + point2d_x[79]) / 2.0f,
                        (point2d_y[78] + point2d_y[79]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[80] + point2d_x[81]) / 2.0f, (point2d_y[80] + point2d_y[81]) / 2.0f, (point2d_x[84] + point2d_x[85]) / 2.0f,
                        (point2d_y[84] + point2d_y[85]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[82] + point2d_x[83]) / 2.0f, (point2d_y[82] + point2d_y[83]) / 2.0f, (point2d_x[86] + point2d_x[87]) / 2.0f,
                        (point2d_y[86] + point2d_y[87]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[88] + point2d_x[89]) / 2.0f, (point2d_y[88] + point2d_y[89]) / 2.0f, (point2d_x[92] + point2d_x[93]) / 2.0f,
                        (point2d_y[92] + point2d_y[93]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[90] + point2d_x[91]) / 2.0f, (point2d_y[90] + point2d_y[91]) / 2.0f, (point2d_x[94] + point2d_x[95]) / 2.0f,
                        (point2d_y[94] + point2d_y[95]) / 2.0f, clipLimitY, color17);
              } else if (trackPhase == 1) {
                clipLine(point2d_x[41], point2d_y[41], point2d_x[45], point2d_y[45], clipLimitY, color17);
                clipLine(point2d_x[43], point2d_y[43], point2d_x[47], point2d_y[47], clipLimitY, color17);
                clipLine(point2d_x[49], point2d_y[49], point2d_x[53], point2d_y[53], clipLimitY, color17);
                clipLine(point2d_x[51], point2d_y[51], point2d_x[55], point2d_y[55], clipLimitY, color17);
                clipLine(point2d_x[57], point2d_y[57], point2d_x[61], point2d_y[61], clipLimitY, color17);
                clipLine(point2d_x[59], point2d_y[59], point2d_x[63], point2d_y[63], clipLimitY, color17);
                clipLine(point2d_x[65], point2d_y[65], point2d_x[69], point2d_y[69], clipLimitY, color17);
                clipLine(point2d_x[67], point2d_y[67], point2d_x[71], point2d_y[71], clipLimitY, color17);
                clipLine(point2d_x[73], point2d_y[73], point2d_x[77], point2d_y[77], clipLimitY, color17);
                clipLine(point2d_x[75], point2d_y[75], point2d_x[79], point2d_y[79], clipLimitY, color17);
                clipLine(point2d_x[81], point2d_y[81], point2d_x[85], point2d_y[85], clipLimitY, color17);
                clipLine(point2d_x[83], point2d_y[83], point2d_x[87], point2d_y[87], clipLimitY, color17);
                clipLine(point2d_x[89], point2d_y[89], point2d_x[93], point2d_y[93], clipLimitY, color17);
                clipLine(point2d_x[91], point2d_y[91], point2d_x[95], point2d_y[95], clipLimitY, color17);
              } else if (trackPhase == 0) {
                clipLine((point2d_x[41] + point2d_x[42]) / 2.0f, (point2d_y[41] + point2d_y[42]) / 2.0f, (point2d_x[45] + point2d_x[46]) / 2.0f,
                        (point2d_y[45] + point2d_y[46]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[43] + point2d_x[44]) / 2.0f, (point2d_y[43] + point2d_y[44]) / 2.0f, (point2d_x[47] + point2d_x[40]) / 2.0f,
                        (point2d_y[47] + point2d_y[40]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[49] + point2d_x[50]) / 2.0f, (point2d_y[49] + point2d_y[50]) / 2.0f, (point2d_x[53] + point2d_x[54]) / 2.0f,
                        (point2d_y[53] + point2d_y[54]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[51] + point2d_x[52]) / 2.0f, (point2d_y[51] + point2d_y[52]) / 2.0f, (point2d_x[55] + point2d_x[48]) / 2.0f,
                        (point2d_y[55] + point2d_y[48]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[57] + point2d_x[58]) / 2.0f, (point2d_y[57] + point2d_y[58]) / 2.0f, (point2d_x[61] + point2d_x[62]) / 2.0f,
                        (point2d_y[61] + point2d_y[62]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[59] + point2d_x[60]) / 2.0f, (point2d_y[59] + point2d_y[60]) / 2.0f, (point2d_x[63] + point2d_x[56]) / 2.0f,
                        (point2d_y[63] + point2d_y[56]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[65] + point2d_x[66]) / 2.0f, (point2d_y[65] + point2d_y[66]) / 2.0f, (point2d_x[69] + point2d_x[70]) / 2.0f,
                        (point2d_y[69] + point2d_y[70]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[67] + point2d_x[68]) / 2.0f, (point2d_y[67] + point2d_y[68]) / 2.0f, (point2d_x[71] + point2d_x[64]) / 2.0f,
                        (point2d_y[71] + point2d_y[64]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[73] + point2d_x[74]) / 2.0f, (point2d_y[73] + point2d_y[74]) / 2.0f, (point2d_x[77] + point2d_x[78]) / 2.0f,
                        (point2d_y[77] + point2d_y[78]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[75] + point2d_x[76]) / 2.0f, (point2d_y[75] + point2d_y[76]) / 2.0f, (point2d_x[79] + point2d_x[72]) / 2.0f,
                        (point2d_y[79] + point2d_y[72]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[81] + point2d_x[82]) / 2.0f, (point2d_y[81] + point2d_y[82]) / 2.0f, (point2d_x[85] + point2d_x[86]) / 2.0f,
                        (point2d_y[85] + point2d_y[86]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[83] + point2d_x[84]) / 2.0f, (point2d_y[83] + point2d_y[84]) / 2.0f, (point2d_x[87] + point2d_x[80]) / 2.0f,
                        (point2d_y[87] + point2d_y[80]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[89] + point2d_x[90]) / 2.0f, (point2d_y[89] + point2d_y[90]) / 2.0f, (point2d_x[93] + point2d_x[94]) / 2.0f,
                        (point2d_y[93] + point2d_y[94]) / 2.0f, clipLimitY, color17);
                clipLine((point2d_x[91] + point2d_x[92]) / 2.0f, (point2d_y[91] + point2d_y[92]) / 2.0f, (point2d_x[95] + point2d_x[88]) / 2.0f,
                        (point2d_y[95] + point2d_y[88]) / 2.0f, clipLimitY, color17);
              }
              //lower part of the track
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
              clipAndFillPolygon(polyX, polyY, 8, drawMode, 16);
            }
            //left track
            if ((order[part] == 1) & (face == 36)) {
              offscreen.setColor(color17);
              clipLine(point2d_x[28], point2d_y[28], point2d_x[29], point2d_y[29], clipLimitY, color17);
              clipLine(point2d_x[29], point2d_y[29], point2d_x[30], point2d_y[30], clipLimitY, color17);
              clipLine(point2d_x[30], point2d_y[30], point2d_x[31], point2d_y[31], clipLimitY, color17);
              clipLine(point2d_x[31], point2d_y[31], point2d_x[149], point2d_y[149], clipLimitY, color17);
              clipLine(point2d_x[149], point2d_y[149], point2d_x[150], point2d_y[150], clipLimitY, color17);
              clipLine(point2d_x[150], point2d_y[150], point2d_x[151], point2d_y[151], clipLimitY, color17);
              clipLine(point2d_x[151], point2d_y[151], point2d_x[144], point2d_y[144], clipLimitY, color17);
              clipLine(point2d_x[144], point2d_y[144], point2d_x[136], point2d_y[136], clipLimitY, color17);
              clipLine(point2d_x[136], point2d_y[136], point2d_x[137], point2d_y[137], clipLimitY, color17);
              clipLine(point2d_x[137], point2d_y[137], point2d_x[138], point2d_y[138], clipLimitY, color17);
              clipLine(point2d_x[138], point2d_y[138], point2d_x[139], point2d_y[139], clipLimitY, color17);
              clipLine(point2d_x[139], point2d_y[139], point2d_x[28], point2d_y[28], clipLimitY, color17);
              int trackPhase = 0;
              float trackSpeed = enemySpeed[i] - 0.2f * enemySteerInput[i] * enemyMaxSpeed;
              if (trackSpeed >= 0.5f * enemyMaxSpeed) {
                trackPhase = 3 - frameCount % 4;
              } else if ((trackSpeed >= 0.0f) & (trackSpeed < 0.5f * enemyMaxSpeed)) {
                trackPhase = 3 - (int) (elapsedTime * trackSpeed / enemyMaxSpeed / frameTime) % 4;
              } else if (trackSpeed < 0.0f) {
                trackPhase = (int) (elapsedTime * Math.abs(trackSpeed) / enemyMaxSpeed / frameTime) % 4;
              }
              if (trackPhase == 0) {
                clipLine(point2d_x[96], point2d_y[96], point2d_x[100], point2d_y[100], clipLimitY, color17);
                clipLine(point2d_x[98], point2d_y[98], point2d_x[102], point2d_y[102], clipLimitY, color17);
                clipLine(point2d_x[104], point2d_y[104], point2d_x[108], point2d_y[108], clipLimitY, color17);
                clipLine(point2d_x[106], point2d_y[106], point2d_x[110], point2d_y[110], clipLimitY, color17);
                clipLine(point2d_x[112], point2d_y[112], point2d_x[116], point2d_y[116], clipLimitY, color17);
                clipLine(point2d_x[114], point2d_y[114], point2d_x[118], point2d_y[118], clipLimitY, color17);
                clipLine(point2d_x[120], point2d_y[120], point2d_x[124], point2d_y[124], clipLimitY, color17);
                clipLine(point2d_x[122], point2d_y[122], point2d_x[126], point2d_y[126], clipLimitY, color17);
                clipLine(point2d_x[128], point2d_y[128], point2d_x[132], point2d_y[132], clipLimitY, color17);
                clipLine(point2d_x[130], point2d_y[130], point2d_x[134], point2d_y[134], clipLimitY, color17);
                clipLine(point2d_x[136], point2d_y[136], point2d_x[140], point2d_y[140], clipLimitY, color17);
                clipLine(point2d_x[138], point2d_y[138], point2d_x[142], point2d_y[142], clipLimitY, color17);
                clipLine(point2d_x[144], point2d_y[144], point2d_x[148], point2d_y[148], clipLimitY, color17);
                clipLine(point2d_x[146], point2d_y[146], point2d_x[150], point2d_y[150], clipLimitY, color17);
              } else if (trackPhase == 1) {
                clipLine((int) ((point2d_x[96] + point2d_x[97]) / 2.0f), (int) ((point2d_y[96] + point2d_y[97]) / 2.0f),
                        (int) ((point2d_x[100] + point2d_x[101]) / 2.0f), (int) ((point2d_y[100] + point2d_y[101]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[98] + point2d_x[99]) / 2.0f), (int) ((point2d_y[98] + point2d_y[99]) / 2.0f),
                        (int) ((point2d_x[102] + point2d_x[103]) / 2.0f), (int) ((point2d_y[102] + point2d_y[103]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[104] + point2d_x[105]) / 2.0f), (int) ((point2d_y[104] + point2d_y[105]) / 2.0f),
                        (int) ((point2d_x[108] + point2d_x[109]) / 2.0f), (int) ((point2d_y[108] + point2d_y[109]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[106] + point2d_x[107]) / 2.0f), (int) ((point2d_y[106] + point2d_y[107]) / 2.0f),
                        (int) ((point2d_x[110] + point2d_x[111]) / 2.0f), (int) ((point2d_y[110] + point2d_y[111]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[112] + point2d_x[113]) / 2.0f), (int) ((point2d_y[112] + point2d_y[113]) / 2.0f),
                        (int) ((point2d_x[116] + point2d_x[117]) / 2.0f), (int) ((point2d_y[116] + point2d_y[117]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[114] + point2d_x[115]) / 2.0f), (int) ((point2d_y[114] + point2d_y[115]) / 2.0f),
                        (int) ((point2d_x[118] + point2d_x[119]) / 2.0f), (int) ((point2d_y[118] + point2d_y[119]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[120] + point2d_x[121]) / 2.0f), (int) ((point2d_y[120] + point2d_y[121]) / 2.0f),
                        (int) ((point2d_x[124] + point2d_x[125]) / 2.0f), (int) ((point2d_y[124] + point2d_y[125]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[122] + point2d_x[123]) / 2.0f), (int) ((point2d_y[122] + point2d_y[123]) / 2.0f),
                        (int) ((point2d_x[126] + point2d_x[127]) / 2.0f), (int) ((point2d_y[126] + point2d_y[127]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[128] + point2d_x[129]) / 2.0f), (int) ((point2d_y[128] + point2d_y[129]) / 2.0f),
                        (int) ((point2d_x[132] + point2d_x[133]) / 2.0f), (int) ((point2d_y[132] + point2d_y[133]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[130] + point2d_x[131]) / 2.0f), (int) ((point2d_y[130] + point2d_y[131]) / 2.0f),
                        (int) ((point2d_x[134] + point2d_x[135]) / 2.0f), (int) ((point2d_y[134] + point2d_y[135]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[136] + point2d_x[137]) / 2.0f), (int) ((point2d_y[136] + point2d_y[137]) / 2.0f),
                        (int) ((point2d_x[140] + point2d_x[141]) / 2.0f), (int) ((point2d_y[140] + point2d_y[141]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[138] + point2d_x[139]) / 2.0f), (int) ((point2d_y[138] + point2d_y[139]) / 2.0f),
                        (int) ((point2d_x[142] + point2d_x[143]) / 2.0f), (int) ((point2d_y[142] + point2d_y[143]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[144] + point2d_x[145]) / 2.0f), (int) ((point2d_y[144] + point2d_y[145]) / 2.0f),
                        (int) ((point2d_x[148] + point2d_x[149]) / 2.0f), (int) ((point2d_y[148] + point2d_y[149]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[146] + point2d_x[147]) / 2.0f), (int) ((point2d_y[146] + point2d_y[147]) / 2.0f),
                        (int) ((point2d_x[150] + point2d_x[151]) / 2.0f), (int) ((point2d_y[150] + point2d_y[151]) / 2.0f), clipLimitY,
                        color17);
              } else if (trackPhase == 2) {
                clipLine(point2d_x[97], point2d_y[97], point2d_x[101], point2d_y[101], clipLimitY, color17);
                clipLine(point2d_x[99], point2d_y[99], point2d_x[103], point2d_y[103], clipLimitY, color17);
                clipLine(point2d_x[105], point2d_y[105], point2d_x[109], point2d_y[109], clipLimitY, color17);
                clipLine(point2d_x[107], point2d_y[107], point2d_x[111], point2d_y[111], clipLimitY, color17);
                clipLine(point2d_x[113], point2d_y[113], point2d_x[117], point2d_y[117], clipLimitY, color17);
                clipLine(point2d_x[115], point2d_y[115], point2d_x[119], point2d_y[119], clipLimitY, color17);
                clipLine(point2d_x[121], point2d_y[121], point2d_x[125], point2d_y[125], clipLimitY, color17);
                clipLine(point2d_x[123], point2d_y[123], point2d_x[127], point2d_y[127], clipLimitY, color17);
                clipLine(point2d_x[129], point2d_y[129], point2d_x[133], point2d_y[133], clipLimitY, color17);
                clipLine(point2d_x[131], point2d_y[131], point2d_x[135], point2d_y[135], clipLimitY, color17);
                clipLine(point2d_x[137], point2d_y[137], point2d_x[141], point2d_y[141], clipLimitY, color17);
                clipLine(point2d_x[139], point2d_y[139], point2d_x[143], point2d_y[143], clipLimitY, color17);
                clipLine(point2d_x[145], point2d_y[145], point2d_x[149], point2d_y[149], clipLimitY, color17);
                clipLine(point2d_x[147], point2d_y[147], point2d_x[151], point2d_y[151], clipLimitY, color17);
              } else if (trackPhase == 3) {
                clipLine((int) ((point2d_x[97] + point2d_x[98]) / 2.0f), (int) ((point2d_y[97] + point2d_y[98]) / 2.0f),
                        (int) ((point2d_x[101] + point2d_x[102]) / 2.0f), (int) ((point2d_y[101] + point2d_y[102]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[99] + point2d_x[100]) / 2.0f), (int) ((point2d_y[99] + point2d_y[100]) / 2.0f),
                        (int) ((point2d_x[103] + point2d_x[96]) / 2.0f), (int) ((point2d_y[103] + point2d_y[96]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[105] + point2d_x[106]) / 2.0f), (int) ((point2d_y[105] + point2d_y[106]) / 2.0f),
                        (int) ((point2d_x[109] + point2d_x[110]) / 2.0f), (int) ((point2d_y[109] + point2d_y[110]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[107] + point2d_x[108]) / 2.0f), (int) ((point2d_y[107] + point2d_y[108]) / 2.0f),
                        (int) ((point2d_x[111] + point2d_x[104]) / 2.0f), (int) ((point2d_y[111] + point2d_y[104]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[113] + point2d_x[114]) / 2.0f), (int) ((point2d_y[113] + point2d_y[114]) / 2.0f),
                        (int) ((point2d_x[117] + point2d_x[118]) / 2.0f), (int) ((point2d_y[117] + point2d_y[118]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[115] + point2d_x[116]) / 2.0f), (int) ((point2d_y[115] + point2d_y[116]) / 2.0f),
                        (int) ((point2d_x[119] + point2d_x[112]) / 2.0f), (int) ((point2d_y[119] + point2d_y[112]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[121] + point2d_x[122]) / 2.0f), (int) ((point2d_y[121] + point2d_y[122]) / 2.0f),
                        (int) ((point2d_x[125] + point2d_x[126]) / 2.0f), (int) ((point2d_y[125] + point2d_y[126]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[123] + point2d_x[124]) / 2.0f), (int) ((point2d_y[123] + point2d_y[124]) / 2.0f),
                        (int) ((point2d_x[127] + point2d_x[120]) / 2.0f), (int) ((point2d_y[127] + point2d_y[120]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[129] + point2d_x[130]) / 2.0f), (int) ((point2d_y[129] + point2d_y[130]) / 2.0f),
                        (int) ((point2d_x[133] + point2d_x[134]) / 2.0f), (int) ((point2d_y[133] + point2d_y[134]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[131] + point2d_x[132]) / 2.0f), (int) ((point2d_y[131] + point2d_y[132]) / 2.0f),
                        (int) ((point2d_x[135] + point2d_x[128]) / 2.0f), (int) ((point2d_y[135] + point2d_y[128]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[137] + point2d_x[138]) / 2.0f), (int) ((point2d_y[137] + point2d_y[138]) / 2.0f),
                        (int) ((point2d_x[141] + point2d_x[142]) / 2.0f), (int) ((point2d_y[141] + point2d_y[142]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[139] + point2d_x[140]) / 2.0f), (int) ((point2d_y[139] + point2d_y[140]) / 2.0f),
                        (int) ((point2d_x[143] + point2d_x[136]) / 2.0f), (int) ((point2d_y[143] + point2d_y[136]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[145] + point2d_x[146]) / 2.0f), (int) ((point2d_y[145] + point2d_y[146]) / 2.0f),
                        (int) ((point2d_x[149] + point2d_x[150]) / 2.0f), (int) ((point2d_y[149] + point2d_y[150]) / 2.0f), clipLimitY,
                        color17);
                clipLine((int) ((point2d_x[147] + point2d_x[148]) / 2.0f), (int) ((point2d_y[147] + point2d_y[148]) / 2.0f),
                        (int) ((point2d_x[151] + point2d_x[144]) / 2.0f), (int) ((point2d_y[151] + point2d_y[144]) / 2.0f), clipLimitY,
                        color17);
              }
              //lower part of the track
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
              clipAndFillPolygon(polyX, polyY, 8, drawMode, 16);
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

    //sight marks and the distance to the target
    if (inSight & (gameState != 0)) {
      float markRelX = (enemyX[i] - cameraX) * cameraMatrix[0] + (enemyY[i] - cameraY) * cameraMatrix[1]
              + (enemyZ[i] - cameraZ) * cameraMatrix[2];
      float markRelY = (enemyX[i] - cameraX) * cameraMatrix[3] + (enemyY[i] - cameraY) * cameraMatrix[4]
              + (enemyZ[i] - cameraZ) * cameraMatrix[5];
      float markDepth = (enemyX[i] - cameraX) * cameraMatrix[6] + (enemyY[i] - cameraY) * cameraMatrix[7]
              + (enemyZ[i] - cameraZ) * cameraMatrix[8];
      if (markDepth > 0.0f) {
        offscreen.setColor(Color.red);
        if (elapsedTime - lastFireTime < reloadThreshold) {
          offscreen.setColor(color15);
        }
        offscreen.drawLine((int) (rangeMarkX - rangeMarkSize), (int) rangeMarkY, (int) (rangeMarkX + rangeMarkSize), (int) rangeMarkY);
        offscreen.drawLine(rangeMarkX, (int) (rangeMarkY - rangeMarkSize), rangeMarkX, (int) (rangeMarkY + rangeMarkSize));
        offscreen.setFont(f1);
        String distStr = "" + (int) markDepth + " m";
        if ((markDepth >= 0.0f) & (markDepth < 10.0f)) {
          offscreen.drawString(distStr, 390, 540);
        } else if ((markDepth >= 10.0f) & (markDepth < 100.0f)) {
          offscreen.drawString(distStr, 385, 540);
        } else if ((markDepth >= 100.0f) & (markDepth < 1000.0f)) {
          offscreen.drawString(distStr, 380, 540);
        } else if ((markDepth >= 1000.0f) & (markDepth < 10000.0f)) {
          offscreen.drawString(distStr, 377, 540);
        }
        distStr = null;
        offscreen.drawLine((int) (sightMarkX - sightMarkSize), (int) sightMarkY, (int) (sightMarkX + sightMarkSize), (int) sightMarkY);
        offscreen.drawLine((int) sightMarkX, (int) (sightMarkY - sightMarkSize), (int) sightMarkX, (int) (sightMarkY + sightMarkSize));
      }
    }

    //frame around the tank on the main screen
    if (inView & (gameState != 0)) {
      float frameRelX = (enemyX[i] - viewX) * viewMatrix[0] + (enemyY[i] - viewY) * viewMatrix[1]
              + (enemyZ[i] - viewZ) * viewMatrix[2];
      float frameRelY = (enemyX[i] - viewX) * viewMatrix[3] + (enemyY[i] - viewY) * viewMatrix[4]
              + (enemyZ[i] - viewZ) * viewMatrix[5];
      float frameDepth = (enemyX[i] - viewX) * viewMatrix[6] + (enemyY[i] - viewY) * viewMatrix[7]
              + (enemyZ[i] - viewZ) * viewMatrix[8];
      if (frameDepth > 1.0f) {
        int frameX = (int) (screenHeight / 2 * (frameRelX / frameDepth) / fovTangent + centerX);
        int frameY = (int) (screenHeight / 2 * (frameRelY / frameDepth) / fovTangent + centerY);
        int frameBottom = frameY;
        if (frameDepth > enemyRadius) {
          float frameBottomRelY = frameRelY + 0.5f * enemyHeight;
          frameDepth += -0.5f * enemyRadius;
          frameBottom = (int) (screenHeight / 2 * (frameBottomRelY / frameDepth) / fovTangent + centerY);
        }
        if (((frameX > 0) & (frameX < screenWidth)) && ((frameY > 0) & (frameY < screenHeight))) {
          int frameSize = (int) (screenHeight / 2 * (2.5f / frameDepth) / fovTangent);
          if (frameSize < 5) {
            frameSize = 5;
          }
          offscreen.setColor(color14);
          offscreen.drawLine(frameX - frameSize, frameY - frameSize, frameX - frameSize, frameBottom);
          offscreen.drawLine(frameX - frameSize, frameBottom, frameX + frameSize, frameBottom);
          offscreen.drawLine(frameX + frameSize, frameBottom, frameX + frameSize, frameY - frameSize);
          offscreen.drawLine(frameX + frameSize, frameY - frameSize, frameX - frameSize, frameY - frameSize);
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

	////////////////////////////////////////////////
	// Updates orientation, movement, turret, firing and collisions of one enemy tank.
	private final  void updateEnemyTank(int enemyIdx)
	{
		// enemy state
		if ((enemyActive [ enemyIdx] > 0) | (gameState == 0))
		{
			if (enemySteerInput[enemyIdx] != 0)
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
				,spinAngle = enemySteerInput[enemyIdx] * timeStep * 20;  // rotation axis and angle
				// rotation matrix
				float[][] rotMatrix = new float[N][N];
				float sinRoll = (float) Math.sin (rollAngle * degToRad);
				float cosRoll = (float) Math.cos (rollAngle * degToRad);
				float sinSpin = (float) Math.sin (spinAngle * degToRad);
				float cosSpin = (float) Math.cos (spinAngle * degToRad);
				float sinPitch = (float) Math.sin (pitchAngle * degToRad);
				float cosPitch = (float) Math.cos (pitchAngle * degToRad);
				rotMatrix[1][1] = cosSpin * cosPitch;
				rotMatrix[1][2] = -cosSpin * sinPitch;
				rotMatrix[1][3] = sinSpin;
				rotMatrix[2][1] = sinSpin * sinRoll * cosPitch + cosRoll * sinPitch;
				rotMatrix[2][2] = -sinRoll * sinSpin * sinPitch + cosRoll * cosPitch;
				rotMatrix[2][3] = -sinRoll * cosSpin;
				rotMatrix[3][1] = -cosRoll * sinSpin * cosPitch + sinRoll * sinPitch;
				rotMatrix[3][2] = cosRoll * sinSpin * sinPitch + sinRoll * cosPitch;
				rotMatrix[3][3] = cosRoll * cosSpin;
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
					nodeX  [ i] = originX[i] * enemyMatrix [ enemyIdx] [0] + originY [ i] * enemyMatrix [ enemyIdx] [3] + originZ [ i] * enemyMatrix [ enemyIdx] [6 ];
					nodeY  [ i] = originX[i] * enemyMatrix [ enemyIdx] [1] + originY [ i] * enemyMatrix [ enemyIdx] [4] + originZ [ i] * enemyMatrix [ enemyIdx] [7 ];
					nodeZ  [ i] = originX[i] * enemyMatrix [ enemyIdx] [2] + originY [ i] * enemyMatrix [ enemyIdx] [5] + originZ [ i] * enemyMatrix [ enemyIdx] [8 ];
				}
				// update rotation matrix
				enemyMatrix [ enemyIdx] [0] = nodeX[1];
				enemyMatrix [ enemyIdx] [1] = nodeY[1];
				enemyMatrix [ enemyIdx] [2] = nodeZ[1];
				enemyMatrix [ enemyIdx] [3] = nodeX[2];
				enemyMatrix [ enemyIdx] [4] = nodeY[2];
				enemyMatrix [ enemyIdx] [5] = nodeZ[2];
				enemyMatrix [ enemyIdx] [6] = nodeX[3];
				enemyMatrix [ enemyIdx] [7] = nodeY[3];
				enemyMatrix [ enemyIdx] [8] = nodeZ[3];
				originX = null;
				originY = null;
				originZ = null;
				nodeX = null;
				nodeY = null;
				nodeZ = null;
			}
			// enemy movement
			if (enemyDriveInput [ enemyIdx] != 0)
			{
				float spdMax = enemyMaxSpeed;
				float spdMin = enemyMinSpeed;
				if ((enemyZ[  enemyIdx] > fieldDepth - 90) & (baseState[  0] > 0 ))
				{
					spdMax = 8;
					spdMin = -5;
				}
				enemySpeed [ enemyIdx] += enemyDriveInput [ enemyIdx] *(0.05f * spdMax);
				// clamp speed
				if (enemySpeed [ enemyIdx] < spdMin) enemySpeed[  enemyIdx] = spdMin;
				else if (enemySpeed [ enemyIdx] > spdMax) enemySpeed[  enemyIdx] = spdMax;
				// update the position
				float posInc =enemySpeed [ enemyIdx] * frameTime;
				enemyX[  enemyIdx] += posInc * enemyMatrix [ enemyIdx] [6 ];
				enemyY[  enemyIdx]     += posInc * enemyMatrix [ enemyIdx] [7 ];
				enemyZ[  enemyIdx]     += posInc * enemyMatrix [ enemyIdx] [8 ];
				// keep y fixed
				if (enemyY[  enemyIdx] != -0.5f*enemyHeight)
				{
					enemyY[  enemyIdx] = -0.5f*enemyHeight;
				}
				enemyDriveInput [ enemyIdx] = 0;
			}
			else
			{
				// no drive input: coast
				enemySpeed [ enemyIdx] = enemySpeed [ enemyIdx] * 0.9f;
				float posInc = enemySpeed [ enemyIdx] * frameTime;
				enemyX[  enemyIdx] += posInc * enemyMatrix [ enemyIdx] [6 ];
				enemyY[  enemyIdx]     += posInc * enemyMatrix [ enemyIdx] [7 ];
				enemyZ[  enemyIdx]     += posInc * enemyMatrix [ enemyIdx] [8 ];
				// keep y fixed
				if (enemyY[  enemyIdx] != -0.5f*enemyHeight)
				{
					enemyY[  enemyIdx] = -0.5f*enemyHeight;
				}
			}
			// turret rotation
			if (enemyTurretInput [ enemyIdx] > 0)
			{
				enemyTurretAngle [ enemyIdx] += 2.0f * timeStep * enemyTurretInput [ enemyIdx];
				if (enemyTurretAngle [ enemyIdx] > 80)
					enemyTurretAngle[  enemyIdx] = 80;
			}
			else if (enemyTurretInput [ enemyIdx] < 0)
			{
				enemyTurretAngle [ enemyIdx] += 2.0f * timeStep * enemyTurretInput [ enemyIdx];
				if (enemyTurretAngle [ enemyIdx] < -80)
					enemyTurretAngle[  enemyIdx] = -80;
			}
			// barrel elevation
			if (enemyTiltInput [ enemyIdx] > 0)
			{
				enemyElevation [ enemyIdx] += enemyTiltInput [ enemyIdx] * timeStep;
				if (enemyElevation [ enemyIdx] > 15)
					enemyElevation[  enemyIdx] = 15;
			}
			else if (enemyTiltInput [ enemyIdx] < 0)
			{
				enemyElevation [ enemyIdx] += enemyTiltInput [ enemyIdx] * timeStep;
				if (enemyElevation [ enemyIdx] < 0)
					enemyElevation[  enemyIdx] = 0;
			}
			else
			{
				if (enemyElevation [ enemyIdx] < 0)
					enemyElevation[  enemyIdx] = 0;
				else if (enemyElevation [ enemyIdx] > 15)
					enemyElevation[  enemyIdx] = 15;
			}
			// no firing near the far end of the field
			if ( (enemyZ[  enemyIdx] > fieldDepth - 90)
				  & ((enemyX[ enemyIdx] > -200 ) & (enemyX[ enemyIdx] < 200 ))
				 )
			{
				enemyFireInput[  enemyIdx] = 0;
			}
			// decide to fire
			if ((enemyFireInput [ enemyIdx] == 1)&(elapsedTime - enemyFireTime [ enemyIdx] > 3)&(enemyVisible[ enemyIdx] == 1))
			{
				for (int i = 0; i < maxShells; i++)
				{
					if (shellActive[  i] == 0)
					{
						shellActive[  i] = 1;
						shellFireTime[  i] = elapsedTime;
						shellX[    i] =  enemyMuzzleX [ enemyIdx];
						shellY[    i] =  enemyMuzzleY [ enemyIdx];
						shellZ[    i] =  enemyMuzzleZ [ enemyIdx];
						shellVelX[ i] =  muzzleVelocity * enemyGunDirX[  enemyIdx] + enemySpeed [ enemyIdx] * enemyMatrix [ enemyIdx] [6 ];
						shellVelY[ i] =  muzzleVelocity * enemyGunDirY [ enemyIdx] + enemySpeed [ enemyIdx] * enemyMatrix [ enemyIdx] [7 ];
						shellVelZ[ i] =  muzzleVelocity * enemyGunDirZ [ enemyIdx] + enemySpeed [ enemyIdx] * enemyMatrix [ enemyIdx] [8 ];
						// recoil: the shell's velocity pushes the tank back
						float recoilRatio =  0.005f;
						float dxShot = -recoilRatio * shellVelX[  i] * frameTime;
						float dyShot = -recoilRatio * shellVelY[  i] * frameTime;
						float dzShot = -recoilRatio * shellVelZ[  i] * frameTime;
						enemyX [ enemyIdx] += dxShot;
						enemyY[  enemyIdx]     += dyShot;
						enemyZ[  enemyIdx]     += dzShot;
						enemyElevation [ enemyIdx] += 2*20*timeStep;
						enemyFireInput[  enemyIdx] = 0;
						enemyFireTime [ enemyIdx] = elapsedTime;
						i = maxShells;// break
					}
				}
			}
			else
			{
				enemyFireInput[  enemyIdx] = 0;
			}
		}
		else
		{
			// clear a destroyed tank once its delay has passed
			if ((enemyActive [ enemyIdx] < 0) & (elapsedTime - enemyDeathTime [ enemyIdx] > 0.03f*explosionDuration))
			{
				enemyActive[  enemyIdx] = 0;
			}
		}
		// ===== collisions between tanks =====
		float dx2 = 0;
		float dy2 = 0;
		float dz2 = 0;
		float dist2 = 0;
		for (int k = 0; k < enemyCount; k++)
		{
			if (k == enemyIdx | enemyActive[k] == 0) continue;

			dx2 = enemyX[ enemyIdx] - enemyX[ k];
			dy2 = enemyY[ enemyIdx] - enemyY[ k];
			dz2 = enemyZ[ enemyIdx] - enemyZ[ k];
			dist2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2 + dz2 * dz2) + 0.001f;

			if (dist2 < enemyRadius)
			{
				// push each other apart
				float push2 = (enemyRadius - dist2);

				// move them apart
				enemyX[ k] += push2 * enemyMatrix [ enemyIdx] [6 ] / 10;
				enemyY[ k]     += push2 * enemyMatrix [ enemyIdx] [7 ] / 10;
				enemyZ[ k]     += push2 * enemyMatrix [ enemyIdx] [8 ] / 10;

				enemyX[  enemyIdx] = enemyX[  k] + 1.03f*dx2*enemyRadius/dist2;
				enemyY[  enemyIdx]     = enemyY[  k] + 1.03f*dy2*enemyRadius/dist2;
				enemyZ[  enemyIdx]     = enemyZ[  k] + 1.03f*dz2*enemyRadius/dist2;

				enemySpeed[  enemyIdx] *= 0.5f;
			}
		}
		// ===== collision with the player =====
		dx2 = enemyX[  enemyIdx] - playerX;
		dy2 = enemyY[  enemyIdx] - playerY;
		dz2 = enemyZ[  enemyIdx] - playerZ;
		dist2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2 + dz2 * dz2) + 0.001f;

		if (dist2 < enemyRadius)
		{
			float push2 = (enemyRadius - dist2);

			// the player is pushed away
			playerX += push2 * enemyMatrix [ enemyIdx] [6 ] / 10;
			playerY    += push2 * enemyMatrix [ enemyIdx] [7 ] / 10;
			playerZ    += push2 * enemyMatrix [ enemyIdx] [8 ] / 10;

			// the enemy is pushed away
			enemyX[  enemyIdx] = playerX + 1.03f*dx2*enemyRadius/dist2;
			enemyY[  enemyIdx]     = playerY + 1.03f*dy2*enemyRadius/dist2;
			enemyZ[  enemyIdx]     = playerZ + 1.03f*dz2*enemyRadius/dist2;

			enemySpeed [ enemyIdx] *= 0.5f;
		}
	}


	private final void controlEnemyTank(int cTank){	// controls all tank tasks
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
	if (armor > 0) {

	deltaX = playerX - enemyMuzzleX[cTank];
	deltaZ = playerZ - enemyMuzzleZ[cTank];
	tankRoot = (float) Math.sqrt(deltaX*deltaX + deltaZ*deltaZ) + 0.01f;

	timeSol = tankRoot/(0.9f*muzzleVelocity);

			// distance between tank and point of intersection
			// with the ammo
		float dZ = speed * timeSol;
			// velocity * time

		tankRoot = tankRoot - dZ;

	crossX = playerX + dZ*rotationMatrix[6];
	crossY = playerY + dZ*rotationMatrix[7];
	crossZ = playerZ + dZ*rotationMatrix[8];
	}

	if (tankRoot < 20000.f) {
				// tank is in prediction mode
	if (tankRoot < 3000.f)
		enemyFireInput[cTank] = 1;
	else
		enemyFireInput[cTank] = 0;


	float axy= -enemyGunDirY[cTank];
	float vb2 = (float) Math.sqrt(enemyGunDirX[cTank]*enemyGunDirX[cTank] + enemyGunDirZ[cTank]*enemyGunDirZ[cTank]);
	float Cmu = muzzleVelocity*axy;
	float Cb = muzzleVelocity*vb2 + enemySpeed[cTank];
	float flightTime = (float) Math.log(1-airDrag*tankRoot/Cb)/-airDrag;

	deltaX = ((airDrag*Cmu+gravity)*tankRoot/Cb - gravity*flightTime)/airDrag;
	deltaY = enemyMuzzleY[cTank] + -deltaX;

	deltaZ = Math.abs(deltaX/tankRoot/(degToRad*timeStep));
	if (deltaY <= crossY) {
		if (deltaZ > 25)
		{	
		enemyTiltInput[cTank] = -5;
		}

		else
	enemyTiltInput[cTank] = -1;
	} else {
		if (deltaZ > 25)
		{	
			enemyTiltInput[cTank] = 5;
	}
	else {
	enemyTiltInput[cTank] = 1;
	}
	}


		// check if another tank is in the line of fire
	for (int c = 0; c < enemyCount; c++)
	if (c != cTank)
	if (enemyActive[c] > 0) {

			float Rvy = enemyGunDirZ[cTank];
			float Rvx = -enemyGunDirX[cTank];

		if ((Math.abs(Rvy*(enemyX[c]-enemyX[cTank]) + Rvx*(enemyZ[c]-enemyZ[cTank])) < enemyRadius) & (enemyGunDirX[cTank]*(enemyX[c]-enemyX[cTank]) + enemyGunDirZ[cTank]*(enemyZ[c]-enemyZ[cTank]) > 0.f))
	{					// another tank is in the way
		enemyFireInput[cTank] = 0;			// do not allow firings...
	}
	}

			// check if base is in the way of this prediction
	for (int b = 0; b < baseCount; b++)
	if (baseState[b] > 0)
	{
			// rotate around y...
			float Rvy = enemyGunDirZ[cTank];
			float Rvx = -enemyGunDirX[cTank];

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

		if ((Math.abs(Rvy*(baseX-enemyX[cTank]) + Rvx*(baseY-enemyZ[cTank])) < baseSafety) & (enemyGunDirX[cTank]*(baseX-enemyX[cTank]) + enemyGunDirZ[cTank]*(baseY-enemyZ[cTank]) > 0.f))
	{					// a base is in the way
		enemyFireInput[cTank] = 0;			// do not allow firings...
	}

		if ((float) Math.sqrt((baseX-enemyX[cTank])*(baseX-enemyX[cTank]) + (baseY-enemyZ[cTank])*(baseY-enemyZ[cTank])) < baseSafety + enemyRadius)
	{					// base is just in front
		enemyFireInput[cTank] = 0;
	}
	}

	float bTime = 2*enemySpeed[cTank]*timeSol;

		// compare with position of enemy during travel...
	deltaX = (crossX-enemyX[cTank]+bTime*enemyMatrix[cTank][6])*enemyMatrix[cTank][0] + (crossY-enemyY[cTank])*enemyMatrix[cTank][1] + (crossZ-enemyZ[cTank]+bTime*enemyMatrix[cTank][8])*enemyMatrix[cTank][2];

	deltaY = (crossX-enemyX[cTank]+bTime*enemyMatrix[cTank][6])*enemyMatrix[cTank][6] + (crossY-enemyY[cTank])*enemyMatrix[cTank][7] + (crossZ-enemyZ[cTank]+bTime*enemyMatrix[cTank][8])*enemyMatrix[cTank][8];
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
		enemySteerInput[cTank] = 4;
	} else if (deltaZ <= 100*scale & deltaZ > 20*scale)
		enemySteerInput[cTank] = 1;
	else
		enemySteerInput[cTank] = 0;


	} else if (deltaX < 0.f) {
	if (deltaZ > 100*scale || deltaY < 0.f)
	
		enemySteerInput[cTank] = -4;
	else if (deltaZ <= 100*scale & deltaZ > 20*scale)
		enemySteerInput[cTank] = -1;
	else
		enemySteerInput[cTank] = 0;
	
	}


		// rotation input states, and gun updating...
		// -- intended rotation rates -- 

		deltaX = (crossX - enemyTurretX[cTank])*enemyTurretMatrix[cTank][0] + (crossY - enemyTurretY[cTank])*enemyTurretMatrix[cTank][1] + (crossZ - enemyTurretZ[cTank])*enemyTurretMatrix[cTank][2];
		deltaY = (crossX - enemyTurretX[cTank])*enemyTurretMatrix[cTank][6] + (crossY - enemyTurretY[cTank])*enemyTurretMatrix[cTank][7] + (crossZ - enemyTurretZ[cTank])*enemyTurretMatrix[cTank][8];
		deltaZ = Math.abs(deltaX/tankRoot/(degToRad*timeStep));

	int rateScale = 20;

	if (deltaX >= 0.f) {
	if (deltaZ > 5*rateScale || deltaY < 0.f) enemyTurretInput[cTank] = 4*rateScale;
	else if (deltaZ > 2*rateScale & deltaZ <= 5*rateScale) enemyTurretInput[cTank] = 2*rateScale;
	else if (deltaZ > 15 & deltaZ <= 2*rateScale) enemyTurretInput[cTank] = 10;

	else if (deltaZ <= 15) enemyTurretInput[cTank] = (int) (5*random.nextFloat()) - 2;
	} else if (deltaX < 0.f) {
	if (deltaZ > 5*rateScale || deltaY < 0.f) enemyTurretInput[cTank] = -4*rateScale;
	else if (deltaZ > 2*rateScale & deltaZ <= 5*rateScale) enemyTurretInput[cTank] = -2*rateScale;
	else if (deltaZ > 15 & deltaZ <= 2*rateScale) enemyTurretInput[cTank] = -10;

	else if (deltaZ <= 15) enemyTurretInput[cTank] = -(int) (5*random.nextFloat()) + 2;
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
		float nRz = (enemyX[c]-enemyX[cTank])*enemyMatrix[cTank][0] + (enemyY[c]-enemyY[cTank])*enemyMatrix[cTank][1] + (enemyZ[c]-enemyZ[cTank])*enemyMatrix[cTank][2];
		float nNz = (enemyX[c]-enemyX[cTank])*enemyMatrix[cTank][6] + (enemyY[c]-enemyY[cTank])*enemyMatrix[cTank][7] + (enemyZ[c]-enemyZ[cTank])*enemyMatrix[cTank][8];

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

		if (closeBehind > -5*enemyRadius & closeAhead > 5*enemyRadius)
		{
			enemySteerInput[cTank] = 1;
		} else if (closeBehind < -5*enemyRadius & closeAhead < 5*enemyRadius)
		{
			enemySteerInput[cTank] = -1;
		}
			


	if (tankRoot > 400.f) {
		enemyDriveInput[cTank] = 1;
	} else if (tankRoot <= 400.f & enemyVisible[cTank] == 1) {
		enemyDriveInput[cTank] = 0;
	} else if (tankRoot <= 400.f & enemyVisible[cTank] == 0) {
		enemyDriveInput[cTank] = 1;
	}

	}

	}
	// end tank step...


	private final void spawnTargets() {
		if (gameState == 0) {
			for (int c = 0; c < enemyCount; c++) {
			enemyActive[c] = 1;
			if (c < 3) {
				enemyX[c] = 2200.f;
				enemyY[c] = -0.5f;
				enemyZ[c] = 3500.f;
				enemyTurretAngle[c] = 0.f;
			} else if (c >= 3 & c < 6) {
				enemyX[c] = -2800.f;
				enemyY[c] = -0.5f;
				enemyZ[c] = 4800.f;
				enemyTurretAngle[c] = 0.f;
			} else if (c >= 6) {
				enemyX[c] = 0.f;
				enemyY[c] = -0.5f;
				enemyZ[c] = 1500+(c-6)+500;
				enemyTurretAngle[c] = 0.f;
			}

		enemyMatrix[c][0] = -1.f;
		enemyMatrix[c][1] = 0.f;
		enemyMatrix[c][2] = 0.f;

		enemyMatrix[c][3] = 0.f;
		enemyMatrix[c][4] = 1.f;
		enemyMatrix[c][5] = 0.f;

		enemyMatrix[c][6] = 0.f;
		enemyMatrix[c][7] = 0.f;
		enemyMatrix[c][8] = -1.f;


			enemySteerInput[c] = 0;
			enemyDriveInput[c] = 0;
			enemyFireInput[c] = 0;
			enemyFireTime[c] = 0.f;


			}



		} else if (gameState > 0) {					// game is in progress
		float rNext = 0;
	for (int c = 0; c < enemyCount; c++) {
		if (enemyActive[c] == 0) {				// create a tank if there is room
				if (playerZ < 3000.f) {
				if (playerX >= 0.f) {
				if (random.nextFloat() < 0.7f) {
					enemyActive[c] = 1;
					enemyX[c] = 1100.f;
					enemyY[c] = -0.5f;
					enemyZ[c] = 4600.f;
				} else {
					enemyActive[c] = 1;
					enemyX[c] = -1500.f;
					enemyY[c] = -0.5f;
					enemyZ[c] = 5900.f;
				}
				} else {
				if (random.nextFloat() < 0.3f) {
					enemyActive[c] = 1;
					enemyX[c] = 1100.f;
					enemyY[c] = -0.5f;
					enemyZ[c] = 4600.f;
				} else {
					enemyActive[c] = 1;
					enemyX[c] = -1500.f;
					enemyY[c] = -0.5f;
					enemyZ[c] = 5900.f;
				}
				}
			} else if (playerZ >= 3000.f & playerZ < 5000.f) {
				if (playerX >= 0.f) {
				if (random.nextFloat() < 0.7f) {
					enemyActive[c] = 1;
					enemyX[c] = 900.f;
					enemyY[c] = -0.5f;
					enemyZ[c] = 7400.f;
				} else {
					enemyActive[c] = 1;
					enemyX[c] = -500.f;
					enemyY[c] = -0.5f;
					enemyZ[c] = 7400.f;
				}
				} else {
				if (random.nextFloat() < 0.3f) {
					enemyActive[c] = 1;
					enemyX[c] = 900.f;
					enemyY[c] = -0.5f;
					enemyZ[c] = 7400.f;
				} else {
					enemyActive[c] = 1;
					enemyX[c] = -500.f;
					enemyY[c] = -0.5f;
					enemyZ[c] = 7400.f;
				}
				}
			} else if (playerZ >= 5000.f & playerZ < 7000.f) {
				if (playerX >= 0.f) {
				if (random.nextFloat() < 0.7f) {
					enemyActive[c] = 1;
					enemyX[c] = 2500.f;
					enemyY[c] = -0.5f;
					enemyZ[c] = 13000.f;
				} else {
					enemyActive[c] = 1;
					enemyX[c] = -1900.f;
					enemyY[c] = -0.5f;
					enemyZ[c] = 9500.f;
				}
				} else {
				if (random.nextFloat() < 0.3f) {
					enemyActive[c] = 1;
					enemyX[c] = 2500.f;
					enemyY[c] = -0.5f;
					enemyZ[c] = 13000.f;
				} else {
					enemyActive[c] = 1;
					enemyX[c] = -1900.f;
					enemyY[c] = -0.5f;
					enemyZ[c] = 9500.f;
				}
				}
			} else if (playerZ >= 7000.f & playerZ < 10500.f) {

				rNext = random.nextFloat();
				if (rNext < 0.2f) {
					enemyActive[c] = 1;
					enemyX[c] = 0.f;
					enemyY[c] = -0.5f;
					enemyZ[c] = fieldDepth;
				} else if (rNext >= 0.2f & rNext < 0.6f) {
					enemyActive[c] = 1;
					enemyX[c] = 2500.f;
					enemyY[c] = -0.5f;
					enemyZ[c] = 12500.f;
				} else if (rNext >= 0.6f & rNext < 0.8f) {
					enemyActive[c] = 1;
					enemyX[c] = -0.5f*fieldWidth;
					enemyY[c] = -0.5f;
					enemyZ[c] = fieldDepth;
				} else {
					enemyActive[c] = 1;
					enemyX[c] = 0.5f*fieldWidth;
					enemyY[c] = -0.5f;
					enemyZ[c] = fieldDepth;
				}
			} else if (playerZ >= 10500.f) {


				rNext = random.nextFloat();
				// make the probability depend on the states of the bases
				if (rNext < .3f*baseState[0]/5) {
				if (baseState[0] > 0) {
					enemyActive[c] = 1;
					enemyX[c] = 10.f*random.nextFloat();
					enemyY[c] = -0.5f;
					enemyZ[c] = fieldDepth;
					enemySpeed[c] = 0;
				}
				} else if (rNext >= .6f & rNext < .6f+.1f*baseState[1]/3  && baseState[1] > 0) {
					enemyActive[c] = 1;
					enemyX[c] = -0.5f*fieldWidth;
					enemyY[c] = -0.5f;
					enemyZ[c] = fieldDepth;
				} else if (rNext >= .8f & rNext < .8f+.1f*baseState[2]/3  && baseState[2] > 0)
				{
					enemyActive[c] = 1;
					enemyX[c] = 0.5f*fieldWidth;
					enemyY[c] = -0.5f;
					enemyZ[c] = fieldDepth;
				}

			}
		}
	} 

		gameOverFlag = 0;			// this flag is set to one if a target still exists
		for (int c = 0; c < enemyCount; c++)
			if (enemyActive[c] != 0)
			gameOverFlag = 1;
		for (int b = 0; b < baseCount; b++)
			if (baseState[b] > 0)
			{
				gameOverFlag = 1;
			} else if (baseState[b] < 0)
			{
		if (elapsedTime - baseFallTime[b] < 5.f)
			gameOverFlag = 1;
			}
			// -1 will end the game
		if (gameOverFlag == 0) {
			gameState = -1;
			gameOverTime = elapsedTime;
		}


	} 

}	// end of spawnTarget function

    //draws a line, leaving out the part that lies below the given horizon
    private final void clipLine(float x1, float y1, float x2, float y2, int horizon, Color color) {
        offscreen.setColor(color);
        if ((y1 > horizon) & (y2 < horizon)) {
            float yClip = horizon;
            offscreen.drawLine((int) ((yClip - y1) * (x2 - x1) / (y2 - y1) + x1), (int) yClip, (int) x2, (int) y2);
        } else if ((y1 < horizon) & (y2 > horizon)) {
            float yClip = horizon;
            offscreen.drawLine((int) x1, (int) y1, (int) ((yClip - y1) * (x2 - x1) / (y2 - y1) + x1), (int) yClip);
        } else if (!((y1 > horizon) & (y2 > horizon))) {
            offscreen.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
        }
    }

    private final void placeGunCamera(float medianrotation[]) {
        float rotX[] = new float[152];
        float rotY[] = new float[152];
        int numsurfaces = 152;
        float scaleReal = tankLength;
        float groundHeight = tankHeight;
        float hitRadius = playerRadius;
        float turretScale = 3.4f;
        float actualx3d = 0.0f,
             actualy3d = 0.0f,
             actualz3d = 0.0f;
        int boxes = 20;
        float width = 0.6f;
        float length = scaleReal - 1.5f;
        float height =1.2f;
        float gunsize = 0.6666667f;
        float barrellength = 1.633333f;
        float gunwidth = 0.6666667f;
        float gunheight = 0.8333333f;
        actualy3d = actualy3d - groundHeight/2.0f + 0.02f;
        float cosang = (float) Math.cos(degToRad * aimAngle);
        float sinang = (float) Math.sin(degToRad * aimAngle);
        int gunposx = 13;
        float gunOffset = 0.3f;
        float fireLength = 4.0f;
        float gunElevation = elevation;
        float hoverheight = actualx3d;
        float orgY = -0.7f * width / 2.0f + actualy3d;
        float orgZ = 0.95f * height + actualz3d - 0.01f;
        float[] gunxFire = new float[numsurfaces];
        float[] gunyFire = new float[numsurfaces];
        float[] gunzFire = new float[numsurfaces];
        int numgunsur = 7;
        gunxFire[0] = 0.0f;
        gunyFire[0] = -0.02f * width;
        gunzFire[0] = 1.0f * height;
        gunxFire[1] = 1.0f;
        gunyFire[1] = -0.02f * width;
        gunzFire[1] = 1.0f * height;
        gunxFire[2] = 0.0f;
        gunyFire[2] = -0.02f * width + 1.0f;
        gunzFire[2] = 1.0f * height;
        gunxFire[3] = 0.0f;
        gunyFire[3] = -0.02f * width;
        gunzFire[3] = 1.0f * height + 1.0f;
        gunxFire[4] = 0.0f;
        gunyFire[4] = -0.02f * width;
        gunzFire[4] = 0.0f;
        int numcampts = 5;
        //turn the camera frame with the turret
        for (int x = 0; x < numcampts; x++) {
            float testx = gunxFire[x];
            float testy = gunyFire[x];
            float testz = gunzFire[x];
            gunxFire[x] = testz * sinang + testx * cosang + actualx3d;
            gunyFire[x] = testy + actualy3d;
            gunzFire[x] = testz * cosang - testx * sinang + actualz3d;
        }
        gunxFire[5] = 0.0f;
        gunyFire[5] = 0.0f;
        gunzFire[5] = 0.0f;
        gunxFire[6] = 0.0f;
        gunyFire[6] = 0.0f;
        gunzFire[6] = fireLength;
        float sinbalanceang = (float) Math.sin(elevation * degToRad);
        float cosbalanceang = (float) Math.cos(elevation * degToRad);
        //raise the gun barrel and move it onto the turret
        for (int x = 5; x < numgunsur; x++) {
            float testx = gunxFire[x];
            float testy = gunyFire[x];
            float testz = gunzFire[x];
            gunxFire[x] = testx + hoverheight;
            gunyFire[x] = testy * cosbalanceang
                           - testz * sinbalanceang
                           + orgY;
            gunzFire[x] = testz * cosbalanceang
                           + testy * sinbalanceang
                           + orgZ;
        }
        //turn the gun barrel with the turret
        for (int x = 5; x < numgunsur; x++) {
            float testx = gunxFire[x];
            float testa = gunzFire[x];
            gunxFire[x] = testa * sinang + testx * cosang;
            gunzFire[x] = testa * cosang - testx * sinang;
        }
        float xx = medianrotation[0];
        float xy = medianrotation[1];
        float xz = medianrotation[2];
        float yx = medianrotation[3];
        float yy = medianrotation[4];
        float yz = medianrotation[5];
        float zx = medianrotation[6];
        float zy = medianrotation[7];
        float zz = medianrotation[8];
        float addx = 0.0f;
        float addy = 0.0f;
        float addz = 0.0f;
        for (int x = 0; x < numgunsur; x++) {
            float testX = gunxFire[x];
            float testY = gunyFire[x];
            float testZ = gunzFire[x];
            float newx = testX * xx;
            newx += testY * yx;
            newx += testZ * zx;
            newx += playerX;
            float newy = testX * xy;
            newy +=testY * yy;
            newy +=testZ * zy;
            newy +=playerY;
            float newz =testX * xz;
            newz +=testY * yz;
            newz +=testZ * zz;
            newz +=playerZ;
            gunxFire[x] = newx;
            gunyFire[x] = newy;
            gunzFire[x] = newz;
        }
        gunCameraMatrix[0] = gunxFire[1] - gunxFire[0];
        gunCameraMatrix[1] = gunyFire[1] - gunyFire[0];
        gunCameraMatrix[2] = gunzFire[1] - gunzFire[0];
        gunCameraMatrix[3] = gunxFire[2] - gunxFire[0];
        gunCameraMatrix[4] = gunyFire[2] - gunyFire[0];
        gunCameraMatrix[5] = gunzFire[2] - gunzFire[0];
        gunCameraMatrix[6] = gunxFire[3] - gunxFire[0];
        gunCameraMatrix[7] = gunyFire[3] - gunyFire[0];
        gunCameraMatrix[8] = gunzFire[3] - gunzFire[0];
        gunCameraX = gunxFire[0];
        gunCameraY = gunyFire[0];
        gunCameraZ = gunzFire[0];
        for(int x =0; x <matrixLength;x++){
           cameraMatrix[x] = gunCameraMatrix[x];
        }
        cameraX = gunCameraX;
        cameraY = gunCameraY;
        cameraZ = gunCameraZ;
        for(int x =0; x <matrixLength;x++){
            viewMatrix[x]=rotationMatrix[x];
        }
        viewX = gunxFire[4];
        viewY = gunyFire[4];
        viewZ = gunzFire[4];
        gunDirX = (gunxFire[6]
                             - gunxFire[5]) / fireLength;
        gunDirY = (gunyFire[6]
                             - gunyFire[5]) / fireLength;
        gunDirZ = (gunzFire[6]
                             - gunzFire[5]) / fireLength;
        muzzleX = gunxFire[6];
        muzzleY = gunyFire[6];
        muzzleZ = gunzFire[6];
        int numlines = 3;
        int[] numsLine = new int[numlines+1];
        float[]
                    vectorlinea = new float[numlines+1],
                    vectorliney = new float[numlines+1],
                    vectorlinez = new float[numlines+1],
                    vectorlinet = new float[numlines+1];
        for(int x=0;x<=numlines;x++){
            numsLine[x]=0;
            vectorlinet[x]=0.0f;
            vectorlinea[x]=0.0f;
            vectorliney[x]=0.0f;
            vectorlinez[x]=0.0f;
        }
        int flag=0;
        int numrows=0;
    }

    private final void updatePlayer()
    {
        if(armor<=0)
        {
            if (armor<0&&elapsedTime-deathTime>0.03f*explosionDuration)
            {
                armor=0;
            }
        }
        else
        {
            if(steerInput!=0){            //turn the tank about its vertical axis
                int size = 4;
                float[] vecX = new float[size];
                float[] vecY = new float[size];
                float[] vecZ = new float[size];
                vecX[1] = 1.0f;
                vecY[1] = 0.0f;
                vecZ[1] = 0.0f;
                vecX[2] = 0.0f;
                vecY[2] = 1.0f;
                vecZ[2] = 0.0f;
                vecX[3] = 0.0f;
                vecY[3] = 0.0f;
                vecZ[3] = 1.0f;
                float[] newX = new float[size];
                float[] newY = new float[size];
                float[] newZ = new float[size];
                float xAngle = 0.0f;
                float yAngle = 0.0f;
                float zAngle = 0.0f;
                float turnAngle = steerInput * timeStep * 20.0f;
                float[][] turnMatrix =
                     new float[size][size];//small rotational matrix
                //find rotational matrix
                float sinX = (float) Math.sin(xAngle * degToRad);
                float cosX = (float) Math.cos(xAngle * degToRad);
                float sinY = (float) Math.sin(turnAngle * degToRad);
                float cosY = (float) Math.cos(turnAngle * degToRad);
                float sinZ = (float) Math.sin(zAngle * degToRad);
                float cosZ = (float) Math.cos(zAngle * degToRad);
                turnMatrix[1][1] = cosY * cosZ;
                turnMatrix[1][2] = -cosY * sinZ;
                turnMatrix[1][3] = sinY;
                turnMatrix[2][1] = sinY * sinX * cosZ + cosX * sinZ;
                turnMatrix[2][2] = -sinX * sinY * sinZ + cosX * cosZ;
                turnMatrix[2][3] = -sinX * cosY;
                turnMatrix[3][1] = -cosX * sinY * cosZ + sinX * sinZ;
                turnMatrix[3][2] = cosX * sinY * sinZ + sinX * cosZ;
                turnMatrix[3][3] = cosX * cosY;
                for (int j = 1; j < size; j++) {
                    float rotatedX = turnMatrix[1][1] * vecX[j] + turnMatrix[1][2] * vecY[j] + turnMatrix[1][3] * vecZ[j];
                    float rotatedY = turnMatrix[2][1] * vecX[j] + turnMatrix[2][2] * vecY[j] + turnMatrix[2][3] * vecZ[j];
                    float rotatedZ = turnMatrix[3][1] * vecX[j] + turnMatrix[3][2] * vecY[j] + turnMatrix[3][3] * vecZ[j];
                    vecX[j] = rotatedX;
                    vecY[j] = rotatedY;
                    vecZ[j] = rotatedZ;
                }
                //find new directional vectors
                for (int j = 1; j < size; j++) {
                    newX[j] = vecX[j] * rotationMatrix[0] + vecY[j] * rotationMatrix[3] + vecZ[j] * rotationMatrix[6];
                    newY[j] = vecX[j] * rotationMatrix[1] + vecY[j] * rotationMatrix[4] + vecZ[j] * rotationMatrix[7];
                    newZ[j] = vecX[j] * rotationMatrix[2] + vecY[j] * rotationMatrix[5] + vecZ[j] * rotationMatrix[8];
                }
                rotationMatrix[0] = newX[1];
                rotationMatrix[1] = newY[1];
                rotationMatrix[2] = newZ[1];
                rotationMatrix[3] = newX[2];
                rotationMatrix[4] = newY[2];
                rotationMatrix[5] = newZ[2];
                rotationMatrix[6] = newX[3];
                rotationMatrix[7] = newY[3];
                rotationMatrix[8] = newZ[3];
            }
            float inc=0.005f;
            if (driveInput!=0)
            {
                float accelStep = 0.05f*maxSpeed;
                speed+=driveInput*accelStep;
                if (speed<minSpeed){
                    speed=minSpeed;
                }
                else if (speed>maxSpeed){
                    speed=maxSpeed;
                }
                float xSur=speed*frameTime;
                playerX+=xSur*rotationMatrix[6];
                playerY+=xSur*rotationMatrix[7];
                playerZ+=xSur*rotationMatrix[8];
                if ((playerY<-0.6f*tankHeight))playerY+=10.0f*inc;
                else if ((playerY>=-0.6f*tankHeight)&(playerY<-0.52f*tankHeight)){
                   playerY+=3.0f*inc;
                }
                else if ((playerY>=-0.52f*tankHeight)&&(playerY<-0.50f*tankHeight)){
                   playerY+=inc;
                }
                else if (playerY>-0.50f*tankHeight)playerY+=-inc;
            }
            else
            {
                speed*=0.9f;
                float xSur=speed*frameTime;
                playerX+=xSur*rotationMatrix[6];
                playerY+=xSur*rotationMatrix[7];
                playerZ+=xSur*rotationMatrix[8];
                if ((playerY<-0.6f*tankHeight))playerY+=10.0f*inc;
                else if ((playerY>=-0.6f*tankHeight)&&(playerY<-0.52f*tankHeight)){
                   playerY+=3.0f*inc;
                }
                else if ((playerY>=-0.52f*tankHeight)&&(playerY<-0.50f*tankHeight)){
                   playerY+=inc;
                }
                else if (playerY>-0.50f*tankHeight)playerY+=-inc;
            }
            if (turretInput > 0) {
                aimAngle+=2.0f * timeStep * turretInput;
                if (aimAngle>80.0f){
                    aimAngle=80.f;
                }
            }
            else if (turretInput < 0) {
                aimAngle+=2.0f * timeStep * turretInput;
                if (aimAngle<-80.0f){
                    aimAngle=-80.f;
                }
            }
            elevation+=tiltInput*timeStep;
            if (elevation>15f)elevation=15.0f;
            if (elevation<0.0f)elevation=0.0f;
            if (fireInput==1&&elapsedTime-lastFireTime>reloadThreshold){
                lastFireTime = elapsedTime;
                soundChoice = 1;
                updateSound();
                for(int x=0;x<maxShells;x++){
                   if (shellActive[x]==0){
                       shellActive
                               [x] = 1;
                       shellFireTime
                               [x] = elapsedTime;
                       shellX
                                [x] = muzzleX;
                       shellY
                                [x] = muzzleY;
                       shellZ
                                [x] = muzzleZ;
                       shellVelX
                                        [x] =muzzleVelocity*gunDirX+speed*rotationMatrix[6];
                       shellVelY
                                        [x] =muzzleVelocity*gunDirY+speed*rotationMatrix[7];
                       shellVelZ
                                        [x] =muzzleVelocity*gunDirZ+speed*rotationMatrix[8];
                       x=maxShells;
                   }
                   //all missiles in use: reuse the first one
                   if(x==maxShells-1&&shellActive[x]!=0){
                       x = 0;
                       shellActive
                               [x] = 1;
                       shellFireTime
                               [x] = elapsedTime;
                       shellX
                                [x] = muzzleX;
                       shellY
                                [x] = muzzleY;
                       shellZ
                                [x] = muzzleZ;
                       shellVelX
                                        [x] =muzzleVelocity*gunDirX+speed*rotationMatrix[6];
                       shellVelY
                                        [x] =muzzleVelocity*gunDirY+speed*rotationMatrix[7];
                       shellVelZ
                                        [x] =muzzleVelocity*gunDirZ+speed*rotationMatrix[8];
                       x=maxShells;
                   }
                }
            }
        fireInput = 0;
        }
        float subx = 0.0f;
        float suby = 0.0f;
        float subz = 0.0f;
        float targetdistance = 0.0f;
        //push saucers away when the tank runs into them
        for (int i=0;i<enemyCount;i++){
            if (enemyActive[i]>0){
                subx=playerX-enemyX[i];
                suby=playerY-enemyY[i];
                subz=playerZ-enemyZ[i];
                targetdistance=(float)Math.sqrt(subx*subx+suby*suby+subz*subz)+0.001f;
                if (targetdistance < playerRadius) {
                    enemyX[i]+=(playerRadius-targetdistance)*rotationMatrix[6]/10.0f;
                    enemyY[i]+=(playerRadius-targetdistance)*rotationMatrix[7]/10.0f;
                    enemyZ[i]+=(playerRadius-targetdistance)*rotationMatrix[8]/10.0f;
                    playerX=(enemyX[i]+1.03f*subx*playerRadius/targetdistance);
                    playerY=(enemyY[i]+1.03f*suby*playerRadius/targetdistance);
                    playerZ=(enemyZ[i]+1.03f*subz*playerRadius/targetdistance);
                    speed=0.5f*speed;
                }
            }
        }
    }


	private final void drawDebris(float ci,float cx,float cy,float cz,float cs,int coll)
	{
		float cube_size;
		if(coll==3)
		{
			cube_size=2;
			cs=cube_size*cs;
		}
		else if(coll==4)
		{
			cube_size=4;
			cs=cube_size*cs;
		}
		else
			cube_size=1;

		/* Debris visibility in the main view. */

		float firstx;
		float firsty;
		float firstz;

		firstx=(cx-viewX)*viewMatrix[(0)]+(cy-viewY)*viewMatrix[(1)]
				+(cz-viewZ)*viewMatrix[(2)];
		firsty=(cx-viewX)*viewMatrix[(3)]+(cy-viewY)*viewMatrix[(4)]
				+(cz-viewZ)*viewMatrix[(5)];
		firstz=(cx-viewX)*viewMatrix[(6)]+(cy-viewY)*viewMatrix[(7)]
				+(cz-viewZ)*viewMatrix[(8)];

		boolean isVisible=false;

		// debris slightly behind the camera is mirrored in front of it.

		if(firstz>-6*playerRadius)
		{
			if(firstz<0)
				firstz=-firstz;

			if(firstz<0.1f) firstz=0.1f;

			float scr_x1=screenHeight/2*(firstx/firstz)/fovTangent;
			float scr_y1=screenHeight/2*(firsty/firstz)/fovTangent;

			float tst1=1.2f*(screenHeight/2)*(6*playerRadius/firstz)/fovTangent;  // margin for big debris.

			isVisible=((scr_x1>-screenWidth/2-tst1)&(scr_x1<screenWidth/2+tst1))
					&&
					((scr_y1>-screenHeight/2-tst1)&(scr_y1<screenHeight/2+tst1));
		}

		/* Visibility in the first-person view, and whether it lies inside its clip window. */

		float firstx_fp;
		float firsty_fp;
		float firstz_fp;

		firstx_fp=(cx-cameraX)*cameraMatrix[(0)]+(cy-cameraY)*cameraMatrix[(1)]
				+(cz-cameraZ)*cameraMatrix[(2)];
		firsty_fp=(cx-cameraX)*cameraMatrix[(3)]+(cy-cameraY)*cameraMatrix[(4)]
				+(cz-cameraZ)*cameraMatrix[(5)];
		firstz_fp=(cx-cameraX)*cameraMatrix[(6)]+(cy-cameraY)*cameraMatrix[(7)]
				+(cz-cameraZ)*cameraMatrix[(8)];

		boolean firstPerson=false;

		int cornerx1=-sightHalfWidth;
		int cornerx2=sightHalfWidth;
		int cornery1=-sightHalfHeight;
		int cornery2=sightHalfHeight;

		int mx_fp=centerX;
		int my_fp=screenHeight-insetScale*sightHalfHeight;

		if(firstz_fp>-6*playerRadius)
		{
			if(firstz_fp<0)
				firstz_fp=-firstz_fp;

			if(firstz_fp<0.1f) firstz_fp=0.1f;

			float scr_x1_fp=screenHeight/2*(firstx_fp/firstz_fp)/fovTangent;
			float scr_y1_fp=screenHeight/2*(firsty_fp/firstz_fp)/fovTangent;

			float tst2=1.2f*(screenHeight/2)*(6*playerRadius/firstz_fp)/fovTangent;  // margin for big debris.

			boolean isVisible_fp=((scr_x1_fp>-screenWidth/2-tst2)&(scr_x1_fp<screenWidth/2+tst2))
					&&
					((scr_y1_fp>-screenHeight/2-tst2)&(scr_y1_fp<screenHeight/2+tst2));

			if(isVisible_fp)
			{
				isVisible=true;

				if(((scr_x1_fp>-sightHalfWidth-tst2)&(scr_x1_fp<sightHalfWidth+tst2))
						&&
						((scr_y1_fp>-sightHalfHeight-tst2)&(scr_y1_fp<sightHalfHeight+tst2))
						)
					firstPerson=true;
			}
		}

		if(isVisible | firstPerson)
		{

			/* Generate debris positions. */

			int i;  // used in all loops.
			int no_debris=26;

			float d_mx=1.0f;

			float max_rad=0.5f*tankLength*cube_size,cdx=0.0f,cdy=0.0f,cdz=0.0f,dt=ci,t_end=0.0f,gravity=9.8f,vi=10.0f;

			float[] dx_seq=new float[no_debris],dy_seq=new float[no_debris],
					dz_seq=new float[no_debris];
			float[] bnc_x=new float[no_debris],bnc_y=new float[no_debris],
					bnc_z=new float[no_debris];
			float[] dx_pos=new float[no_debris],dy_pos=new float[no_debris],
					dz_pos=new float[no_debris];

			/* Initial velocities. */

			dx_seq[0]=0;

			dy_seq[0]=-17;

			dz_seq[0]=0;

			dx_seq[1]=-6.5f;

			dy_seq[1]=-10.0f;

			dz_seq[1]=-6.0f;

			dx_seq[2]=-6.5f;

			dy_seq[2]=-12.0f;

			dz_seq[2]=7.5f;

			dx_seq[3]=7.0f;

			dy_seq[3]=-9.0f;

			dz_seq[3]=-8.5f;

			dx_seq[4]=+9.0f;

			dy_seq[4]=-11.0f;

			dz_seq[4]=5.0f;

			dx_seq[5]=-2.3f;

			dy_seq[5]=-15.0f;

			dz_seq[5]=-3.0f;

			dx_seq[6]=-3.5f;

			dy_seq[6]=-13.5f;

			dz_seq[6]=2.9f;

			dx_seq[7]=3.1f;

			dy_seq[7]=-14.0f;

			dz_seq[7]=-4.0f;

			dx_seq[8]=3.6f;

			dy_seq[8]=-14.3f;

			dz_seq[8]=2.0f;

			dx_seq[9]=-2.1f;

			dy_seq[9]=-8.0f;

			dz_seq[9]=-3.2f;

			dx_seq[10]=-2.7f;

			dy_seq[10]=-5.0f;

			dz_seq[10]=1.7f;

			dx_seq[11]=1.1f;

			dy_seq[11]=-6.0f;

			dz_seq[11]=-3.4f;

			dx_seq[12]=1.9f;

			dy_seq[12]=-5.3f;

			dz_seq[12]=3.7f;

			dx_seq[13]=-2.7f;

			dy_seq[13]=-9.3f;

			dz_seq[13]=-2.3f;

			dx_seq[14]=-2.5f;

			dy_seq[14]=8.6f;

			dz_seq[14]=4.1f;

			dx_seq[15]=3.6f;

			dy_seq[15]=10.8f;

			dz_seq[15]=-3.7f;

			dx_seq[16]=4.1f;

			dy_seq[16]=7.8f;

			dz_seq[16]=0.9f;

			dx_seq[17]=-0.7f;

			dy_seq[17]=-10.4f;

			dz_seq[17]=-0.3f;

			dx_seq[18]=-1.4f;

			dy_seq[18]=-11.7f;

			dz_seq[18]=1.0f;

			dx_seq[19]=1.7f;

			dy_seq[19]=-9.7f;

			dz_seq[19]=-0.5f;

			dx_seq[20]=1.1f;

			dy_seq[20]=-11.2f;

			dz_seq[20]=1.5f;

			dx_seq[21]=-5.5f;

			dy_seq[21]=-16.5f;

			dz_seq[21]=-4.5f;

			dx_seq[22]=-3.8f;

			dy_seq[22]=-15.8f;

			dz_seq[22]=4.0f;

			dx_seq[23]=2.4f;

			dy_seq[23]=-16.3f;

			dz_seq[23]=-1.9f;

			dx_seq[24]=0.2f;

			dy_seq[24]=-15.2f;

			dz_seq[24]=1.3f;

			dx_seq[25]=3.6f;

			dy_seq[25]=-14.6f;

			dz_seq[25]=2.9f;

			// deterministic pseudo-random fractions, seeded by the debris position.

			int d_seed_x=(int)cx;
			int d_seed_y=(int)cy;
			int d_seed_z=(int)cz;
			double d_frac=0.7846452405302924;
			float r1=0,r2=0,r3=0;
			for(i=0;i<no_debris;++i)
			{
				r1=(float)((i+d_seed_x)*d_frac-(int)((i+d_seed_x)*d_frac));
				r2=(float)((3*i+d_seed_x+d_seed_y+d_seed_z)*d_frac-(int)((3*i+d_seed_x+d_seed_y+d_seed_z)*d_frac));
				r3=(float)((i+d_seed_z)*d_frac-(int)((i+d_seed_z)*d_frac));

				dx_seq[i]=dx_seq[i]*2.0f*r1;
				dy_seq[i]=dy_seq[i]*2.0f*r2;
				dy_seq[i]=-Math.abs(dy_seq[i]); // always upwards (negative y is up).
				if(dy_seq[i]>-5.0f)
					dy_seq[i]=-5.0f;
				dz_seq[i]=dz_seq[i]*2.0f*r3;
			}

			if((coll==3)|(coll==4))
			{
				for(i=0;i<no_debris;++i)
				{
					dx_seq[i]=dx_seq[i]*cube_size;
					dy_seq[i]=dy_seq[i]*cube_size;
					dz_seq[i]=dz_seq[i]*cube_size;
				}
			}

			/* Start offsets of the fragments. */

			bnc_x[0]=0;
			bnc_x[1]=-cs*0.3f;
			bnc_x[2]=0;
			bnc_x[3]=0;
			bnc_x[4]=0;
			bnc_x[5]=0;

			bnc_x[6]=-cs*0.20f;
			bnc_x[7]=0;
			bnc_x[8]=0;
			bnc_x[9]=0;
			bnc_x[10]=0;
			bnc_x[11]=cs*0.3f;

			bnc_x[12]=0;
			bnc_x[13]=0;
			bnc_x[14]=0;
			bnc_x[15]=0;
			bnc_x[16]=cs*0.39f;
			bnc_x[17]=0;

			bnc_x[18]=-cs*0.32f;
			bnc_x[19]=0;
			bnc_x[20]=0;
			bnc_x[21]=0;
			bnc_x[22]=0;
			bnc_x[23]=cs*0.32f;

			bnc_x[24]=0;
			bnc_x[25]=0;
			bnc_y[0]=0;
			bnc_y[1]=0;
			bnc_y[2]=0;
			bnc_y[3]=0;
			bnc_y[4]=0;
			bnc_y[5]=0;
			bnc_y[6]=-cs*0.10f;
			bnc_y[7]=0;
			bnc_y[8]=0;
			bnc_y[9]=0;
			bnc_y[10]=0;
			bnc_y[11]=cs*0.10f;
			bnc_y[12]=0;
			bnc_y[13]=0;
			bnc_y[14]=0;
			bnc_y[15]=0;
			bnc_y[16]=0;
			bnc_y[17]=0;
			bnc_y[18]=-cs*0.12f;
			bnc_y[19]=0;
			bnc_y[20]=0;
			bnc_y[21]=0;
			bnc_y[22]=0;
			bnc_y[23]=-cs*0.07f;
			bnc_y[24]=0;
			bnc_y[25]=0;
			bnc_z[0]=0;
			bnc_z[1]=-cs*0.20f;
			bnc_z[2]=0;
			bnc_z[3]=0;
			bnc_z[4]=0;
			bnc_z[5]=0;

			bnc_z[6]=cs*0.35f;
			bnc_z[7]=0;
			bnc_z[8]=0;
			bnc_z[9]=0;
			bnc_z[10]=0;

			bnc_z[11]=-cs*0.27f;
			bnc_z[12]=0;
			bnc_z[13]=0;
			bnc_z[14]=0;
			bnc_z[15]=0;

			bnc_z[16]=cs*0.52f;
			bnc_z[17]=0;
			bnc_z[18]=cs*0.20f;
			bnc_z[19]=0;
			bnc_z[20]=0;
			bnc_z[21]=0;
			bnc_z[22]=0;

			bnc_z[23]=-cs*0.48f;

			bnc_z[24]=0;
			bnc_z[25]=0;

			float max_dt=0.0f,bnc_end=0.0f;

			for(i=0;i<no_debris;++i)
			{
				dt=ci;

				/* Time until the fragment lands; it stops moving after that. */

				float M=2*gravity*(0-cy-bnc_y[i]);
				if(M>=0)
					M=(dy_seq[i]*dy_seq[i]+M);
				else
					M=dy_seq[i]*dy_seq[i];
				M=(float)Math.sqrt(M);

				if(dy_seq[i]<0)
					t_end=(-2*dy_seq[i]/gravity+2*(1+cy-cy-bnc_y[i])/(-dy_seq[i]+M));
				else if(dy_seq[i]>0)
					t_end=(2*(1+cy-cy-bnc_y[i])/(dy_seq[i]+M));
				else if(dy_seq[i]==0)
				{
				}

				if(dt>t_end)
					dt=t_end;
				dx_pos[i]=bnc_x[i]+dx_seq[i]*dt;
				dy_pos[i]=bnc_y[i]+dy_seq[i]*dt+gravity*dt*dt/2.0f;
				dz_pos[i]=bnc_z[i]+dz_seq[i]*dt;
			}

			cdx=cx;
			cdy=cy;
			cdz=cz;
			for(i=0;i<no_debris;++i)
			{
				dx_pos[i]=dx_pos[i]+cdx;

				dy_pos[i]=dy_pos[i]+cdy+cdy*cdy/coneHeight[0]*((float)i/no_debris);

				/* Never below the ground. */

				if(dy_pos[i]>0)
					dy_pos[i]=0.0f;
				dz_pos[i]=dz_pos[i]+cdz;
			}

			int j;
			int debZ;
			int maxtop=4;
			int col=0;
			int spread=10;      // number of steps the fragment corners are spread over.
			float xkf=0.0f,yjf=0.0f,zjf=0.0f,tRoot=0.0f,landTime=0.0f;

			int[] polyX=new int[maxtop];
			int[] polyY=new int[maxtop];
			float[] projX=new float[maxtop];
			float[] projY=new float[maxtop];

			/* Draw into the main view. */

			for(i=0;i<no_debris;++i)
			{
				float sx=(dx_pos[i]-viewX)*viewMatrix[(0)]+(dy_pos[i]-viewY)*viewMatrix[(1)]
						+(dz_pos[i]-viewZ)*viewMatrix[(2)];
				float sy=(dx_pos[i]-viewX)*viewMatrix[(3)]+(dy_pos[i]-viewY)*viewMatrix[(4)]
						+(dz_pos[i]-viewZ)*viewMatrix[(5)];
				float sz=(dx_pos[i]-viewX)*viewMatrix[(6)]+(dy_pos[i]-viewY)*viewMatrix[(7)]
						+(dz_pos[i]-viewZ)*viewMatrix[(8)];

				projX[0]=(int)(screenHeight/2*(sx/sz)/fovTangent+centerX);
				projY[0]=(int)(screenHeight/2*(sy/sz)/fovTangent+centerY);

				boolean onscr=((projX[0]>-100.0f)&(projX[0]<900.0f))
						&&
						((projY[0]>-100.0f)&(projY[0]<600.0f));

				if((sz>0.1f)&onscr&isVisible)
				{
					// fragments alternate between triangles and quads.
					if(i%2==0)
						col=3;
					else
						col=4;

					for(j=0;j<col;++j)
					{
						int xSeq=(3*i+7*j)%spread;
						xkf=dx_pos[i]+max_rad*(0.5f*spread-xSeq)/spread;
						int ySeq=(xSeq+(int)(1.7*(i+j)))%spread;
						yjf=dy_pos[i]+max_rad*(0.5f*spread-ySeq)/spread;

						tRoot=(float)Math.sqrt(dy_seq[i]*dy_seq[i]+2.0f*gravity*(0.0f-cy-bnc_y[i]));
						if(dy_seq[i]<0)
							landTime=-2.0f*dy_seq[i]/gravity+(0.0f-cy-bnc_y[i])*2.0f/(-dy_seq[i]+tRoot);
						else
							landTime=-2.0f*dy_seq[i]/gravity;

						// flatten fragments once they have landed.
						if((ci>landTime)&(ci<=1.5f*landTime))
						{
							if(dy_pos[i]<-1.0f)
								yjf=dy_pos[i]+max_rad*(0.5f*spread-ySeq)/spread/1.4f;
							else
								yjf=0.0f;
						}
						else if(ci>1.5f*landTime)
						{
							if(dy_pos[i]<-1.2f)
								yjf=dy_pos[i]+max_rad*(0.5f*spread-ySeq)/spread/2.0f;
							else
								yjf=0.0f;
						}

						int zSeq=(ySeq+(int)(1.7*(i+j)))%spread;
						zjf=dz_pos[i]+max_rad*(0.5f*spread-zSeq)/spread;

						float px=(xkf-viewX)*viewMatrix[(0)]+(yjf-viewY)*viewMatrix[(1)]
								+(zjf-viewZ)*viewMatrix[(2)];
						float py=(xkf-viewX)*viewMatrix[(3)]+(yjf-viewY)*viewMatrix[(4)]
								+(zjf-viewZ)*viewMatrix[(5)];
						float pz=(xkf-viewX)*viewMatrix[(6)]+(yjf-viewY)*viewMatrix[(7)]
								+(zjf-viewZ)*viewMatrix[(8)];
						if(pz<0.1f)
							pz=0.1f;

						polyX[j]=(int)(screenHeight/2*(px/pz)/fovTangent+centerX);
						polyY[j]=(int)(screenHeight/2*(py/pz)/fovTangent+centerY);

						// clamp to the lower screen limit.
						if(polyY[j]>screenHeight-insetScale*2*sightHalfHeight)
							polyY[j]=screenHeight-insetScale*2*sightHalfHeight;
					}

					debZ=(i%10);
					if(coll==0)
					{
						switch(debZ)
						{
						case 0:
							offscreen.setColor(color10);
							break;
						case 1:
							offscreen.setColor(color11);
							break;
						case 2:
							offscreen.setColor(color12);
							break;
						case 3:
							offscreen.setColor(color13);
							break;
						case 4:
							offscreen.setColor(color14);
							break;
						case 5:
							offscreen.setColor(color15);
							break;
						case 6:
							offscreen.setColor(color16);
							break;
						case 7:
							offscreen.setColor(color17);
							break;
						case 8:
							offscreen.setColor(color18);
							break;
						case 9:
							offscreen.setColor(color12);
							break;
						}
					}
					else if(coll==1)
					{
						switch(debZ)
						{
						case 0:
							offscreen.setColor(color10);
							break;
						case 1:
							offscreen.setColor(color20);
							break;
						case 2:
							offscreen.setColor(color23);
							break;
						case 3:
							offscreen.setColor(color23);
							break;
						case 4:
							offscreen.setColor(color22);
							break;
						case 5:
							offscreen.setColor(color15);
							break;
						case 6:
							offscreen.setColor(color24);
							break;
						case 7:
							offscreen.setColor(color20);
							break;
						case 8:
							offscreen.setColor(color18);
							break;
						case 9:
							offscreen.setColor(color19);
							break;
						}
					}
					else if(coll==2)
					{
						switch(debZ)
						{
						case 0:
							offscreen.setColor(color114);
							break;
						case 1:
							offscreen.setColor(color115);
							break;
						case 2:
							offscreen.setColor(color104);
							break;
						case 3:
							offscreen.setColor(color105);
							break;
						case 4:
							offscreen.setColor(color106);
							break;
						case 5:
							offscreen.setColor(color108);
							break;
						case 6:
							offscreen.setColor(color20);
							break;
						case 7:
							offscreen.setColor(color23);
							break;
						case 8:
							offscreen.setColor(color26);
							break;
						case 9:
							offscreen.setColor(color15);
							break;
						}
					}
					else if((coll==3)|(coll==4))   // same colouring.
					{
						switch(debZ)
						{
						case 0:
							offscreen.setColor(color10);
							break;
						case 1:
							offscreen.setColor(color11);
							break;
						case 2:
							offscreen.setColor(color12);
							break;
						case 3:
							offscreen.setColor(color13);
							break;
						case 4:
							offscreen.setColor(color14);
							break;
						case 5:
							offscreen.setColor(color15);
							break;
						case 6:
							offscreen.setColor(color16);
							break;
						case 7:
							offscreen.setColor(color17);
							break;
						case 8:
							offscreen.setColor(color18);
							break;
						case 9:
							offscreen.setColor(color19);
							break;
						}
					}
					Polygon poly=new Polygon(polyX,polyY,col);
					offscreen.fillPolygon(poly);
					poly=null;
				}
			}

			/* Draw into the first-person view. */

			for(i=0;i<no_debris;++i)
			{
				float sx=(dx_pos[i]-cameraX)*cameraMatrix[(0)]+(dy_pos[i]-cameraY)*cameraMatrix[(1)]
						+(dz_pos[i]-cameraZ)*cameraMatrix[(2)];
				float sy=(dx_pos[i]-cameraX)*cameraMatrix[(3)]+(dy_pos[i]-cameraY)*cameraMatrix[(4)]
						+(dz_pos[i]-cameraZ)*cameraMatrix[(5)];
				float sz=(dx_pos[i]-cameraX)*cameraMatrix[(6)]+(dy_pos[i]-cameraY)*cameraMatrix[(7)]
						+(dz_pos[i]-cameraZ)*cameraMatrix[(8)];

				projX[0]=(int)(screenHeight/2*(sx/sz)/fovTangent+centerX);
				projY[0]=(int)(screenHeight/2*(sy/sz)/fovTangent+centerY);

				boolean onscr=((projX[0]>centerX-100-sightHalfWidth)&(projX[0]<centerX+100+sightHalfWidth))
						&&
						((projY[0]>centerY-100-sightHalfHeight)&(projY[0]<centerY+100+sightHalfHeight));

				if((sz>0.1f)&onscr&firstPerson)
				{
					if(i%2==0)
						col=3;
					else
						col=4;

					for(j=0;j<col;++j)
					{
						int xSeq=(3*i+7*j)%spread;
						xkf=dx_pos[i]+max_rad*(0.5f*spread-xSeq)/spread;
						int ySeq=(xSeq+(int)(1.7*(i+j)))%spread;
						yjf=dy_pos[i]+max_rad*(0.5f*spread-ySeq)/spread;

						tRoot=(float)Math.sqrt(dy_seq[i]*dy_seq[i]+2.0f*gravity*(0.0f-cy-bnc_y[i]));
						if(dy_seq[i]<0)
							landTime=-2.0f*dy_seq[i]/gravity+(0.0f-cy-bnc_y[i])*2.0f/(-dy_seq[i]+tRoot);
						else
							landTime=-2.0f*dy_seq[i]/gravity;

						// landed fragments lie flat.
						if(ci>landTime)
							yjf=dy_pos[i];

						int zSeq=(ySeq+(int)(1.7*(i+j)))%spread;
						zjf=dz_pos[i]+max_rad*(0.5f*spread-zSeq)/spread;

						float px=(xkf-cameraX)*cameraMatrix[(0)]+(yjf-cameraY)*cameraMatrix[(1)]
								+(zjf-cameraZ)*cameraMatrix[(2)];
						float py=(xkf-cameraX)*cameraMatrix[(3)]+(yjf-cameraY)*cameraMatrix[(4)]
								+(zjf-cameraZ)*cameraMatrix[(5)];
						float pz=(xkf-cameraX)*cameraMatrix[(6)]+(yjf-cameraY)*cameraMatrix[(7)]
								+(zjf-cameraZ)*cameraMatrix[(8)];
						if(pz<0.1f)
							pz=0.1f;

						projX[j]=screenHeight/2*(px/pz)/fovTangent+centerX;
						projY[j]=screenHeight/2*(py/pz)/fovTangent+centerY;

						if(projY[j]>screenHeight-insetScale*2*sightHalfHeight)
							projY[j]=screenHeight-insetScale*2*sightHalfHeight;
					}
					debZ=(i%10);
					debZ+=110;

					clipAndFillPolygon(projX,projY,col,1,debZ);
				}
			}

			dx_seq=null;
			dy_seq=null;
			dz_seq=null;
			bnc_x=null;
			bnc_y=null;
			bnc_z=null;
			dx_pos=null;
			dy_pos=null;
			dz_pos=null;
			polyX=null;
			polyY=null;
			projX=null;
			projY=null;
		}
	}


	private final void drawShell(int shell)
	{
		int shellPoints = 8;
		float [] vPointsX = new float[shellPoints];
		float [] vPointsY = new float[shellPoints];

	float d3 = (shellX[shell] - viewX) * viewMatrix[0] + (shellY[shell] - viewY) * viewMatrix[1] + (shellZ[shell] - viewZ) * viewMatrix[2];
	float v = (shellX[shell] - viewX) * viewMatrix[3] + (shellY[shell] - viewY) * viewMatrix[4] + (shellZ[shell] - viewZ) * viewMatrix[5];
	float w = (shellX[shell] - viewX) * viewMatrix[6] + (shellY[shell] - viewY) * viewMatrix[7] + (shellZ[shell] - viewZ) * viewMatrix[8];

		if (w > 10f)
		{
		float rx = Math.abs(w) + 0.01f;

		// Delay before the debris of an exploded shell starts to show
		float r2 = 0.03f * explosionDuration;

		float S1 = screenHeight / 2 * (d3 / rx) / fovTangent + centerX;
		float S = screenHeight / 2 * (v / rx) / fovTangent + centerY;

// 		Smoke trail

	if ((elapsedTime - shellFireTime[shell] > 1.5f*frameTime) & (shellActive[shell] > 0))
	{
// 		Point slightly behind the shell along its velocity

	float t1 = shellX[shell] - 0.8f*shellVelX[shell]*frameTime;
	float t2 = shellY[shell] - 0.8f*shellVelY[shell]*frameTime;
	float t3 = shellZ[shell] - 0.8f*shellVelZ[shell]*frameTime;

	float fU = (t1 - viewX) * viewMatrix[0] + (t2 - viewY) * viewMatrix[1] + (t3 - viewZ) * viewMatrix[2];
	float fF = (t1 - viewX) * viewMatrix[3] + (t2 - viewY) * viewMatrix[4] + (t3 - viewZ) * viewMatrix[5];
	float rTrail = Math.abs((t1 - viewX) * viewMatrix[6] + (t2 - viewY) * viewMatrix[7] + (t3 - viewZ) * viewMatrix[8]) + 0.01f;

	float trailX = screenHeight / 2 * (fU / rTrail) / fovTangent + centerX;
	float trailY = screenHeight / 2 * (fF / rTrail) / fovTangent + centerY;

	offscreen.setColor(Color.yellow);
	offscreen.drawLine((int)trailX,(int)trailY,(int)S1,(int)S);

	}

		float sDistance = 0.2f;
		// cos(45 degrees), for the diagonal points of the octagon
		float f6 = 0.7071068f;
		float rScope2 = screenHeight / 2 * (sDistance / rx) / fovTangent;

		boolean cR = false;

		if (((S1 >= -rScope2) & (S1 < screenWidth + rScope2)) && ((S >= -rScope2) & (S < screenHeight + rScope2)))
		cR = true;

		if (cR == true)
		{
			if (shellActive[shell] > 0)
			{
			if (elapsedTime - shellFireTime[shell] > 0.5f*frameTime)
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


			else if (shellActive[shell] < 0 && ((elapsedTime - shellFireTime[shell] > 0.5f*frameTime) & (elapsedTime - shellFireTime[shell] < 10*frameTime)))
			{
			float rScope3 = (rScope2*(10*random.nextFloat()))/insetScale;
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

		if ((shellActive[shell] < 0) & (elapsedTime - shellFireTime[shell] > r2))
		drawDebris(elapsedTime - shellFireTime[shell] - r2,shellX[shell],shellY[shell],shellZ[shell],tankLength,debrisKind[shell]);
			}

	// Same again as seen through the cannon sight

	float r = (shellX[shell] - cameraX) * cameraMatrix[0] + (shellY[shell] - cameraY) * cameraMatrix[1] + (shellZ[shell] - cameraZ) * cameraMatrix[2];
	float U = (shellX[shell] - cameraX) * cameraMatrix[3] + (shellY[shell] - cameraY) * cameraMatrix[4] + (shellZ[shell] - cameraZ) * cameraMatrix[5];
	float F = (shellX[shell] - cameraX) * cameraMatrix[6] + (shellY[shell] - cameraY) * cameraMatrix[7] + (shellZ[shell] - cameraZ) * cameraMatrix[8];

	if (F > 0.01f)
	{
		float r2 = 0.03f * explosionDuration;
		float S1 = screenHeight / 2 * (r / F) / fovTangent + centerX;
		float S = screenHeight / 2 * (U / F) / fovTangent + centerY;

		float sDistance = 0.2f;
		float f6 = 0.7071068f;
	float rScope2 = screenHeight / 2 * (sDistance / F) / fovTangent / insetScale;

	boolean cR = false;
		if (((S1 >= centerX - sightHalfWidth - rScope2) & (S1 < centerX + sightHalfWidth + rScope2)) && ((S >= centerY - sightHalfHeight - rScope2) & (S < centerY + sightHalfHeight + rScope2)))
		cR = true;

		if (cR == true)
		{
			if (shellActive[shell] > 0)
			{
			if (elapsedTime - shellFireTime[shell] > 0.5f*frameTime)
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


			else if (shellActive[shell] < 0 && ((elapsedTime - shellFireTime[shell] > 0.5f*frameTime) & (elapsedTime - shellFireTime[shell] < 10*frameTime)))
			{
			float rScope3 = (rScope2*(10*random.nextFloat()))/insetScale;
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

		if ((shellActive[shell] < 0) & (elapsedTime - shellFireTime[shell] > r2))
		drawDebris(elapsedTime - shellFireTime[shell] - r2,shellX[shell],shellY[shell],shellZ[shell],tankLength,debrisKind[shell]);

		}
		vPointsX = null;
		vPointsY = null;
	}




	private final void updateShell(int shell)
	{
		if (shellActive[shell] > 0)
		{
		float ySpeed = 0;

		float oldCoordX = shellX[shell], oldCoordY = shellY[shell], oldCoordZ = shellZ[shell] ,xSpeed = 0;

		float margin = 0.07f * playerRadius;

		float velocity =  (shellVelX[shell]) * (playerX - shellX[shell]) +(shellVelY[shell]) * (playerY - shellY[shell]) +(shellVelZ[shell]) * (playerZ - shellZ[shell]);
         // velocity is not negative while the shell is moving towards the player

         if (((armor > 0) & (velocity >= 0) & (shellActive[shell]>0)) && (float) Math.sqrt((playerX-shellX[shell])*(playerX-shellX[shell]) + (playerY-shellY[shell])*(playerY-shellY[shell]) + (playerZ-shellZ[shell])*(playerZ-shellZ[shell])) <= muzzleVelocity*frameTime){

           // betaTemp is the parameter of the point on the shell's line (ux+X, uy+Y, uz+Z)
           // that comes closest to the player

            float speedSquared = shellVelX[shell]*shellVelX[shell] + shellVelY[shell]*shellVelY[shell] + shellVelZ[shell]*shellVelZ[shell];
  			float betaTemp = (playerX-shellX[shell])*shellVelX[shell]/speedSquared + (playerY - shellY[shell])*shellVelY[shell]/speedSquared + (playerZ - shellZ[shell])*shellVelZ[shell]/speedSquared;

  			float posShellX = shellX[shell] + shellVelX[shell]*betaTemp;
  			float posShellY = shellY[shell] + shellVelY[shell]*betaTemp;
  			float posShellZ = shellZ[shell] + shellVelZ[shell]*betaTemp;

   			// distance from that point to the centre of the player

      		if ((float) Math.sqrt((playerX - posShellX)*(playerX - posShellX) + (playerY - posShellY)*(playerY - posShellY) + (playerZ - posShellZ)*(playerZ - posShellZ)) + 0.01f < 0.25f * playerRadius)
        		{
         	   shellActive[shell] = -1;
           			 soundChoice = 1;
					updateSound();
           			 shellFireTime[shell] = elapsedTime;
           			 debrisKind[shell] = 0;
  			         shellX[shell] = posShellX;
            		shellY[shell] = posShellY;
            		shellZ[shell] = posShellZ;

                	armor--;
                	if (armor <= 0)
                	{
                    	armor = -1;
                    	deathTime  = elapsedTime;
                    	playerY += -0.1f;
                    	// move player back by the length of the tank
                    	playerX += -playerRadius * rotationMatrix[6];
                    	playerZ += -playerRadius * rotationMatrix[8];
                	}
        		}
      }


		for(int n = 0;n < enemyCount;n++)
		{

			// equivalent for enemy

    		velocity =  (shellVelX[shell]) * (enemyX[n] - shellX[shell]) + (shellVelY[shell]) * (enemyY[n] - shellY[shell]) +  (shellVelZ[shell]) * (enemyZ[n] - shellZ[shell]);

   	      if (((enemyActive[n] > 0) & (velocity >= 0) & (shellActive[shell]>0)) && (float) Math.sqrt((enemyX[n]-shellX[shell])*(enemyX[n]-shellX[shell])
 + (enemyY[n]-shellY[shell])*(enemyY[n]-shellY[shell]) + (enemyZ[n]-shellZ[shell])*(enemyZ[n]-shellZ[shell])) < 100)
   	      {
			float speedSquared = shellVelX[shell]*shellVelX[shell] + shellVelY[shell]*shellVelY[shell] + shellVelZ[shell]*shellVelZ[shell];

  		  float betaTemp = (enemyX[n] - shellX[shell])*shellVelX[shell]/speedSquared
+ (enemyY[n] - shellY[shell])*shellVelY[shell]/speedSquared + (enemyZ[n] - shellZ[shell])*shellVelZ[shell]/speedSquared;

   	  		float posShellX = shellX[shell] + shellVelX[shell]*betaTemp;
   	  		float posShellY = shellY[shell] + shellVelY[shell]*betaTemp;
			float posShellZ = shellZ[shell] + shellVelZ[shell]*betaTemp;

			if ((float) Math.sqrt((enemyX[n] - posShellX)*(enemyX[n] - posShellX)
 + (enemyY[n] - posShellY)*(enemyY[n] - posShellY) + (enemyZ[n] - posShellZ)*(enemyZ[n] - posShellZ)) + 0.01f < 0.25f * enemyRadius)
       {
            	shellActive[shell] = -1;
               shellFireTime[shell] = elapsedTime;
               debrisKind[shell] = 0;
               shellX[shell] = posShellX;
               shellY[shell] = posShellY;
               shellZ[shell] = posShellZ;

               // enemy hit, update details
                enemyActive[n]--;
                score += 100;

				if (enemyActive[n] <= 0)
                {
                    // no more lives, so mark the enemy as destroyed

                    enemyActive[n] = -1;
                    enemyDeathTime[n] = elapsedTime;
                   score += 500;
                }
		}
		}
		}
		// shell has reached the ground, explode at that level
		if ((shellY[shell] > 0) & (shellActive[shell] > 0))
		{
				shellActive[shell] = -1;
				shellFireTime[shell] = elapsedTime;
				debrisKind[shell] = 1;
				}

		// Shell too far away from play area: delete it without an explosion

		if (shellActive[shell] > 0)
		{
			if ((shellX[shell] < -0.5f*fieldWidth-50) | (shellX[shell] > 0.5f*fieldWidth + 50))
    		{
        		shellActive[shell] = 0;
			}

			if ((shellZ[shell] < -50) | (shellZ[shell] > fieldDepth + 50))
   			{
	            shellActive[shell] = 0;
			}
		}




		if ((elapsedTime - shellFireTime[shell] > 6f) & (shellActive[shell] > 0))
		{
			shellActive[shell] = 0;
				shellFireTime[shell] = elapsedTime;
				debrisKind[shell] = 1;
		}

		if (shellActive[shell] > 0)
		{
		// compute deceleration due to air resistance, plus gravity
			ySpeed = airDrag;
			shellVelX[shell] += -ySpeed * shellVelX[shell] * frameTime;
			shellVelY[shell] += -ySpeed * shellVelY[shell] * frameTime + gravity * frameTime;
			shellVelZ[shell] += -ySpeed * shellVelZ[shell] * frameTime;
		// move the shell according to its new speed

			shellX[shell] += shellVelX[shell] * frameTime;
			shellY[shell] += shellVelY[shell] * frameTime;
			shellZ[shell] += shellVelZ[shell] * frameTime;
		}
		}
		if (shellActive[shell] < 0 && elapsedTime - shellFireTime[shell] > explosionDuration)
			shellActive[shell] = 0;
	}
   /**
   * Clip a polygon against the rectangle chosen by clippingMode, map it to the screen
   * and fill it in.
   *
   *
   * @param int x[]
   * @param int y[]
   * @param int x_length
   * @param int clippingMode
   * @param int thisColor
   */
   private final void clipAndFillPolygon( float x[], float y[], int x_length, int clippingMode, int thisColor )
   {
   	  int 		tx;
   	  int 		ty;
   	  float 	left=0;
   	  float 	right=0;
   	  float 	top=0;
   	  float 	bottom=0;
   	  int 		a;
   	  float 	x1=0;
   	  float 	y1=0;
   	  float 	x2=0;
   	  float 	y2=0;
   	  float 	xf;
   	  float 	yf;
   	  int 		outx_length=3;
   	  int 		outy_length;
   	  float 	tmpx[];
   	  float 	tmpy[];
   	  float 	outx[];
   	  float 	outy[];
   	  float 	clipX;
   	  float 	clipY;
   	  float 	scale;

   		float 	len = 1;				// length of next segment.

	  	// clipping
   	  if ( clippingMode == 1 )
 	  {
		clipX = centerX;
		clipY = screenHeight - insetScale * sightHalfHeight;
   		left = centerX - sightHalfWidth;
    	right = centerX + sightHalfWidth;
        top = centerY - sightHalfHeight;
        bottom = centerY + sightHalfHeight;
 		scale = insetScale;
      }
    else if ( clippingMode == 2 )
    {
		clipX = 600;
		clipY = screenHeight - insetScale * sightHalfHeight;
   		left = centerX - sightHalfHeight *  insetScale;
   		right = centerX + sightHalfHeight * insetScale;
    	top = centerY - sightHalfHeight * insetScale;
        bottom = centerY + sightHalfHeight * insetScale;
        scale = 1;
    }
    else // any other mode: clip to the screen area
    {
		clipX = centerX;
		clipY = centerY;
   		left = 0;
   		right = screenWidth - 1;
    	top = 0;
        bottom = screenHeight -1 - insetScale * 2 * sightHalfHeight;
        scale = 1;
    }

    tmpx = new float[x_length * 3];
    tmpy = new float[x_length * 3];
	outx = new float[x_length * 3];
	outy = new float[x_length * 3];

  	// clip against left
   	xf = 0;
   	yf = 0;
    outx_length = 3;
    outy_length = 0;
    for ( a = 0; a < x_length; a++ )
    {
       	// loop round poly
       	x1 = x[a];
       	y1 = y[a];
    	if ( a + 1 < x_length )
    	{
       		x2 = x[a+1];
       		y2 = y[a+1];
    	}
    	else
    	{
       		x2 = x[0];
       		y2 = y[0];
    	}
       	if ( x1 >= left )						// if x1 right of left
       	{
       		outx[outy_length] = x1;
       		outy[outy_length] = y1;
       		outy_length++;
    	}
       	if ( ( ( x1 > left ) & ( x2 < left ) ) |
    	     ( ( x1 < left ) & ( x2 > left ) ) )	// if line crosses left
       	{
       		outx[outy_length] = left;
  			if ( x2 - x1 != 0 )
  			{
       			outy[outy_length] = y1 + ( outx[outy_length] - x1 ) * ( y2 - y1 ) / ( x2 - x1 );
       			outy_length++;
  			}
    	}
   	}
	if ( outy_length < outx_length )	// too few points left to fill...
	{
		tmpx = null;
		tmpy = null;
	    outx = null;
		outy = null;
		return;
	}

	tx = 0;
    //clipping against right
    for ( a = 0; a < outy_length; a++ )
	{
       	// loop round poly
       	x1 = outx[a];
       	y1 = outy[a];
    	if ( a + 1 < outy_length )
    	{
       		x2 = outx[a+1];
       		y2 = outy[a+1];
    	}
    	else
    	{
       		x2 = outx[0];
       		y2 = outy[0];
    	}
       	if ( x1 <= right )						// if x1 left of right
       	{
       		tmpx[tx] = x1;
       		tmpy[tx] = y1;
       		tx++;
    	}
       	if ( ( ( x1 > right ) & ( x2 < right ) ) |
    	     ( ( x1 < right ) & ( x2 > right ) ) )	// if line crosses right
       	{
       		tmpx[tx] = right;
  			if ( x2 - x1 != 0 )
  			{
       			tmpy[tx] = y1 + ( tmpx[tx] - x1 ) * ( y2 - y1 ) / ( x2 - x1 );
                tx++;
  			}
    	}
   	}

  	if ( tx < outx_length )	// too few points left to fill...
	{
		tmpx = null;
		tmpy = null;
	    outx = null;
		outy = null;
		return;
	}

	ty = 0;
 	//clipping against top
    for ( a = 0; a < tx; a++ )
	{
       	// loop round poly
       	x1 = tmpx[a];
       	y1 = tmpy[a];
    	if ( a + 1 < tx )
    	{
       		x2 = tmpx[a+1];
       		y2 = tmpy[a+1];
    	}
    	else
    	{
       		x2 = tmpx[0];
       		y2 = tmpy[0];
    	}
       	if ( y1 >= top )						// if y1 below top
       	{
       		outx[ty] = x1;
       		outy[ty] = y1;
       		ty++;
    	}
       	if ( ( ( y1 > top ) & ( y2 < top ) ) |
    	     ( ( y1 < top ) & ( y2 > top ) ) )	// if line crosses top
       	{
			outy[ty] = top;
  			if ( ( y2 - y1 ) != 0 )
  			{
       			outx[ty] = x1 + ( outy[ty] - y1 ) * ( x2 - x1 ) / ( y2 - y1 );
                ty++;
  			}
    	}
   	}

  	if ( ty < outx_length )	// too few points left to fill...
	{
		tmpx = null;
		tmpy = null;
	    outx = null;
		outy = null;
		return;
	}

    tx = 0;
    //clipping against bottom
    for ( a = 0; a < ty; a++ )
	{
       	// loop round poly
       	x1 = outx[a];
       	y1 = outy[a];
    	if ( a + 1 < ty )
    	{
       		x2 = outx[a+1];
       		y2 = outy[a+1];
    	}
    	else
    	{
       		x2 = outx[0];
       		y2 = outy[0];
    	}
       	if ( y1 <= bottom )						// if y1 above bottom
       	{
       		tmpx[tx] = x1;
       		tmpy[tx] = y1;
       		tx++;
    	}
       	if ( ( ( y1 > bottom ) & ( y2 < bottom ) ) |
    	     ( ( y1 < bottom ) & ( y2 > bottom ) ) )	// if line crosses bottom
       	{
			 tmpy[tx] = bottom;
  			if ( ( y2 - y1 ) != 0 )
  			{
       			tmpx[tx] = x1 + ( tmpy[tx] - y1 ) * ( x2 - x1 ) / ( y2 - y1 );
                tx++;
  			}
    	}
   	}

  	if ( tx < outx_length )	// too few points left to fill...
	{
		tmpx = null;
		tmpy = null;
	    outx = null;
		outy = null;
		return;
	}

	int xpoints[];
	int ypoints[];

	xpoints = new int[tx];
	ypoints = new int[tx];
	//now we have all the data to fill a polygon...
	for ( a = 0; a < tx; a++ )
	{
		xpoints[a] = (int) ( scale * ( tmpx[a] - centerX ) + clipX );
		ypoints[a] = (int) ( scale * ( tmpy[a] - centerY ) +  clipY );
	}

	// fill polygon...
	Polygon bob = new Polygon( xpoints, ypoints, tx );
	
		switch ( thisColor )
		{
			case 20:
				offscreen.setColor(color20);
			break;

			case 21:
				offscreen.setColor(color21);
			break;

			case 22:
				offscreen.setColor(color22);
			break;

			case 23:
				offscreen.setColor(color23);
			break;

			case 24:
				offscreen.setColor(color24);
			break;

			case 25:
				offscreen.setColor(color25);
			break;

			case 26:
				offscreen.setColor(color26);
			break;

			case 27:
				offscreen.setColor(color27);
			break;

			case 28:
				offscreen.setColor(color28);
			break;

			case 29:
				offscreen.setColor(color29);
			break;

			case 10:
				offscreen.setColor(color10);
			break;

			case 11:
				offscreen.setColor(color11);
			break;

			case 12:
				offscreen.setColor(color12);
			break;

			case 13:
				offscreen.setColor(color13);
			break;

			case 14:
				offscreen.setColor(color14);
			break;

			case 15:
				offscreen.setColor(color15);
			break;

			case 16:
				offscreen.setColor(color16);
			break;

			case 17:
				offscreen.setColor(color17);
			break;

			case 8:
				offscreen.setColor(color8);
			break;

			case 110:
				offscreen.setColor(color110);
			break;

			case 108:
				offscreen.setColor(color108);
			break;

			case 104:
				offscreen.setColor(color104);
			break;

			case 9:
				offscreen.setColor(color9);
			break;

			case 6:
				offscreen.setColor( Color.yellow );
			break;

			case 5:
				offscreen.setColor( Color.white );
			break;

			case 7:
				offscreen.setColor(color7);
			break;

			case 18:
				offscreen.setColor(color18);
			break;

			case 19:
				offscreen.setColor(color19);
			break;

			case 111:
				offscreen.setColor(color111);
			break;

			case 112:
				offscreen.setColor(color112);
			break;

			case 113:
				offscreen.setColor(color113);
			break;

			case 114:
				offscreen.setColor(color114);
			break;

			case 115:
				offscreen.setColor(color115);
			break;

			case 116:
				offscreen.setColor(color116);
			break;

			case 117:
				offscreen.setColor(color117);
			break;

			case 118:
				offscreen.setColor(color118);
			break;

			case 119:
				offscreen.setColor(color119);
			break;

			case 120:
				offscreen.setColor(color120);
			break;

			case 121:
				offscreen.setColor(color121);
			break;

			case 122:
				offscreen.setColor(color122);
			break;

			case 123:
				offscreen.setColor(color123);
			break;

			case 124:
				offscreen.setColor(color124);
			break;

			case 125:
				offscreen.setColor(color125);
			break;

			case 126:
				offscreen.setColor(color126);
			break;

			case 127:
				offscreen.setColor(color127);
			break;

			case 128:
				offscreen.setColor(color128);
			break;

			case 129:
				offscreen.setColor(color129);
			break;

			case 105:
				offscreen.setColor(color105);
			break;

			case 106:
				offscreen.setColor(color106);
			break;

			case 107:
				offscreen.setColor(color107);
			break;

			default:
				offscreen.setColor( Color.white );
			break;
		}

	offscreen.fillPolygon( bob );
	bob = null;
	xpoints = null;
	ypoints = null;
	tmpx = null;
	tmpy = null;
    outx = null;
	outy = null;
   }

    // Transforms a polygon into view space, clips it against the near plane and the four
    // frustum sides, projects it and fills it with the colour selected by colorCode.
    private final void clipAndFillPolygon(float[] inX, float[] inY, float[] inZ, int numVertices, int viewportMode, int colorCode) {

        float tmpX = 0.0f;
        float tmpY = 0.0f;
        float tmpZ = 0.0f;
        float tmpW = 0.0f;
        float screenOffsetX = 0.0f;
        float screenOffsetY = 0.0f;
        float frustumLeft = 0.0f;
        float frustumRight = 0.0f;
        float frustumTop = 0.0f;
        float frustumBottom = 0.0f;
        float offsetX = 0.0f;
        float offsetY = 0.0f;
        float offsetZ = 0.0f;
        float viewScale = 1.0f;
        float[] rotationMatrix = new float[matrixLength];

        switch (viewportMode) {

            case 1:
                {
                    viewScale = insetScale;
                    screenOffsetX = centerX;
                    screenOffsetY = screenHeight - insetScale * sightHalfHeight;
                    float screenLeft = centerX - sightHalfWidth;
                    float screenRight = centerX + sightHalfWidth;
                    float screenTop = centerY - sightHalfHeight;
                    float screenBottom = centerY + sightHalfHeight;
                    frustumLeft = fovTangent * (screenLeft - centerX) * 2.0f / screenHeight;
                    frustumRight = fovTangent * (screenRight - centerX) * 2.0f / screenHeight;
                    frustumTop = fovTangent * (screenTop - centerY) * 2.0f / screenHeight;
                    frustumBottom = fovTangent * (screenBottom - centerY) * 2.0f / screenHeight;
                    offsetX = cameraX;
                    offsetY = cameraY;
                    offsetZ = cameraZ;
                    for (int i = 0; i < matrixLength; i++) {
                        rotationMatrix[i] = cameraMatrix[i];
                    }
                    break;
                }

            case 2:
                break;

            default:
                {
                    viewScale = 1.0f;
                    screenOffsetX = centerX;
                    screenOffsetY = centerY;
                    float screenLeft = 0.0f;
                    float screenRight = screenWidth - 1;
                    float screenTop = 0.0f;
                    float screenBottom = screenHeight - 1 - insetScale * 2 * sightHalfHeight;
                    frustumLeft = fovTangent * (screenLeft - screenOffsetX) * 2.0f / screenHeight;
                    frustumRight = fovTangent * (screenRight - screenOffsetX) * 2.0f / screenHeight;
                    frustumTop = fovTangent * (screenTop - screenOffsetY) * 2.0f / screenHeight;
                    frustumBottom = fovTangent * (screenBottom - screenOffsetY) * 2.0f / screenHeight;
                    offsetX = viewX;
                    offsetY = viewY;
                    offsetZ = viewZ;
                    for (int i = 0; i < matrixLength; i++) {
                        rotationMatrix[i] = viewMatrix[i];
                    }
                    break;
                }

        }

        int bufferLength = 3 * numVertices;
        float[] rotatedX = new float[bufferLength];
        float[] rotatedY = new float[bufferLength];
        float[] rotatedZ = new float[bufferLength];
        float[] clipXOut = new float[bufferLength];
        float[] clipYOut = new float[bufferLength];
        float[] clipZOut = new float[bufferLength];
        float maxCoord = 0.0f;
        float maxDist = 0.0f;
        float polyR = 0.0f;
        float polyCenterX = 0.0f;
        float polyCenterY = 0.0f;
        float polyCenterZ = 0.0f;
        int ix0 = 0;
        int ix1 = 0;
        int ix2 = 0;
        int ix3 = 0;
        int ix4 = 0;
        float leftNormalX = -1.0f;
        float leftNormalY = 0.0f;
        float leftOffset = frustumLeft;
        float rightNormalY = 0.0f;
        float rightNormalX = 1.0f;
        float rightNormalZ = 0.0f;
        float rightOffset = -frustumRight;
        float topNormalX = 0.0f;
        float topNormalY = -1.0f;
        float topOffset = frustumTop;
        float bottomNormalX = 0.0f;
        float bottomNormalY = 1.0f;
        float bottomOffset = -frustumBottom;

        for (int i = 0; i < numVertices; i++) {
            rotatedX[i] = (inX[i] - offsetX) * rotationMatrix[0] + (inY[i] - offsetY) * rotationMatrix[1] + (inZ[i] - offsetZ) * rotationMatrix[2];
            rotatedY[i] = (inX[i] - offsetX) * rotationMatrix[3] + (inY[i] - offsetY) * rotationMatrix[4] + (inZ[i] - offsetZ) * rotationMatrix[5];
            rotatedZ[i] = (inX[i] - offsetX) * rotationMatrix[6] + (inY[i] - offsetY) * rotationMatrix[7] + (inZ[i] - offsetZ) * rotationMatrix[8];
        }

        // near plane
        float nearPlane = 1.0f;
        int outCount = 0;
        for (int i = 0; i < numVertices; i++) {

            float curX = rotatedX[i];
            float curY = rotatedY[i];
            float curZ = rotatedZ[i];
            float nextX;
            float nextY;
            float nextZ;

            if (i + 1 < numVertices) {
                nextX = rotatedX[i + 1];
                nextY = rotatedY[i + 1];
                nextZ = rotatedZ[i + 1];
            } else {
                nextX = rotatedX[0];
                nextY = rotatedY[0];
                nextZ = rotatedZ[0];
            }

            if (curZ >= nearPlane) {
                clipXOut[outCount] = curX;
                clipYOut[outCount] = curY;
                clipZOut[outCount] = curZ;
                outCount++;
            }

            if ((curZ > nearPlane & nextZ < nearPlane) | (curZ < nearPlane & nextZ > nearPlane)) {
                clipZOut[outCount] = nearPlane;
                clipYOut[outCount] = curY + (nearPlane - curZ) * (nextY - curY) / (nextZ - curZ);
                clipXOut[outCount] = curX + (nearPlane - curZ) * (nextX - curX) / (nextZ - curZ);
                outCount++;
            }

        }

        int minVertices = 3;
        if (outCount >= minVertices) {

            // left side
            int count = outCount;
            int leftCount = 0;
            float leftBound = frustumLeft;
            for (int i = 0; i < count; i++) {

                float curX = clipXOut[i];
                float curY = clipYOut[i];
                float curZ = clipZOut[i];
                float nextX;
                float nextY;
                float nextZ;

                if (i + 1 < count) {
                    nextX = clipXOut[i + 1];
                    nextY = clipYOut[i + 1];
                    nextZ = clipZOut[i + 1];
                } else {
                    nextX = clipXOut[0];
                    nextY = clipYOut[0];
                    nextZ = clipZOut[0];
                }

                float curRatio = curX / curZ;
                float nextRatio = nextX / nextZ;
                if (curRatio >= leftBound) {
                    rotatedX[leftCount] = curX;
                    rotatedY[leftCount] = curY;
                    rotatedZ[leftCount] = curZ;
                    leftCount++;
                }

                if ((curRatio > leftBound & nextRatio < leftBound) | (curRatio < leftBound & nextRatio > leftBound)) {
                    float denom = leftBound * (nextZ - curZ) - (nextX - curX);
                    if (denom != 0.0f) {
                        rotatedZ[leftCount] = (curX * (nextZ - curZ) - curZ * (nextX - curX)) / denom;
                        rotatedX[leftCount] = leftBound * rotatedZ[leftCount];
                        if (nextZ - curZ != 0.0f) {
                            rotatedY[leftCount] = curY + (rotatedZ[leftCount] - curZ) * (nextY - curY) / (nextZ - curZ);
                            leftCount++;
                        } else if (nextX - curX != 0.0f) {
                            rotatedY[leftCount] = curY + (rotatedX[leftCount] - curX) * (nextY - curY) / (nextX - curX);
                            leftCount++;
                        }
                    }
                }

            }

            if (leftCount >= minVertices) {

                // right side
                int count2 = leftCount;
                int rightCount = 0;
                float rightBound = frustumRight;
                for (int i = 0; i < count2; i++) {

                    float curX = rotatedX[i];
                    float curY = rotatedY[i];
                    float curZ = rotatedZ[i];
                    float nextX;
                    float nextY;
                    float nextZ;

                    if (i + 1 < count2) {
                        nextX = rotatedX[i + 1];
                        nextY = rotatedY[i + 1];
                        nextZ = rotatedZ[i + 1];
                    } else {
                        nextX = rotatedX[0];
                        nextY = rotatedY[0];
                        nextZ = rotatedZ[0];
                    }

                    float curRatio = curX / curZ;
                    float nextRatio = nextX / nextZ;
                    if (curRatio <= rightBound) {
                        clipXOut[rightCount] = curX;
                        clipYOut[rightCount] = curY;
                        clipZOut[rightCount] = curZ;
                        rightCount++;
                    }

                    if ((curRatio > rightBound & nextRatio < rightBound) | (curRatio < rightBound & nextRatio > rightBound)) {
                        float denom = rightBound * (nextZ - curZ) - (nextX - curX);
                        if (denom != 0.0f) {
                            clipZOut[rightCount] = (curX * (nextZ - curZ) - curZ * (nextX - curX)) / denom;
                            clipXOut[rightCount] = rightBound * clipZOut[rightCount];
                            if (nextZ - curZ != 0.0f) {
                                clipYOut[rightCount] = curY + (clipZOut[rightCount] - curZ) * (nextY - curY) / (nextZ - curZ);
                                rightCount++;
                            } else if (nextX - curX != 0.0f) {
                                clipYOut[rightCount] = curY + (clipXOut[rightCount] - curX) * (nextY - curY) / (nextX - curX);
                                rightCount++;
                            }
                        }
                    }

                }

                if (rightCount >= minVertices) {

                    // top side
                    int count3 = rightCount;
                    int topCount = 0;
                    float topBound = frustumTop;
                    for (int i = 0; i < count3; i++) {

                        float curX = clipXOut[i];
                        float curY = clipYOut[i];
                        float curZ = clipZOut[i];
                        float nextX;
                        float nextY;
                        float nextZ;

                        if (i + 1 < count3) {
                            nextX = clipXOut[i + 1];
                            nextY = clipYOut[i + 1];
                            nextZ = clipZOut[i + 1];
                        } else {
                            nextX = clipXOut[0];
                            nextY = clipYOut[0];
                            nextZ = clipZOut[0];
                        }

                        float curRatio = curY / curZ;
                        float nextRatio = nextY / nextZ;
                        if (curRatio >= topBound) {
                            rotatedX[topCount] = curX;
                            rotatedY[topCount] = curY;
                            rotatedZ[topCount] = curZ;
                            topCount++;
                        }

                        if ((curRatio > topBound & nextRatio < topBound) | (curRatio < topBound & nextRatio > topBound)) {
                            float denom = topBound * (nextZ - curZ) - (nextY - curY);
                            if (denom != 0.0f) {
                                rotatedZ[topCount] = (curY * (nextZ - curZ) - curZ * (nextY - curY)) / denom;
                                rotatedY[topCount] = topBound * rotatedZ[topCount];
                                if (nextZ - curZ != 0.0f) {
                                    rotatedX[topCount] = curX + (rotatedZ[topCount] - curZ) * (nextX - curX) / (nextZ - curZ);
                                    topCount++;
                                } else if (nextY - curY != 0.0f) {
                                    rotatedX[topCount] = curX + (rotatedY[topCount] - curY) * (nextX - curX) / (nextY - curY);
                                    topCount++;
                                }
                            }
                        }

                    }

                    if (topCount >= minVertices) {

                        // bottom side
                        int count4 = topCount;
                        int bottomCount = 0;
                        float bottomBound = frustumBottom;
                        for (int i = 0; i < count4; i++) {

                            float curX = rotatedX[i];
                            float curY = rotatedY[i];
                            float curZ = rotatedZ[i];
                            float nextX;
                            float nextY;
                            float nextZ;

                            if (i + 1 < count4) {
                                nextX = rotatedX[i + 1];
                                nextY = rotatedY[i + 1];
                                nextZ = rotatedZ[i + 1];
                            } else {
                                nextX = rotatedX[0];
                                nextY = rotatedY[0];
                                nextZ = rotatedZ[0];
                            }

                            float curRatio = curY / curZ;
                            float nextRatio = nextY / nextZ;
                            if (curRatio <= bottomBound) {
                                clipXOut[bottomCount] = curX;
                                clipYOut[bottomCount] = curY;
                                clipZOut[bottomCount] = curZ;
                                bottomCount++;
                            }

                            if ((curRatio > bottomBound & nextRatio < bottomBound) | (curRatio < bottomBound & nextRatio > bottomBound)) {
                                float denom = bottomBound * (nextZ - curZ) - (nextY - curY);
                                if (denom != 0.0f) {
                                    clipZOut[bottomCount] = (curY * (nextZ - curZ) - curZ * (nextY - curY)) / denom;
                                    clipYOut[bottomCount] = bottomBound * clipZOut[bottomCount];
                                    if (nextZ - curZ != 0.0f) {
                                        clipXOut[bottomCount] = curX + (nextX - curX) * (clipZOut[bottomCount] - curZ) / (nextZ - curZ);
                                        bottomCount++;
                                    } else if (nextY - curY != 0.0f) {
                                        clipXOut[bottomCount] = curX + (clipYOut[bottomCount] - curY) * (nextX - curX) / (nextY - curY);
                                        bottomCount++;
                                    }
                                }
                            }

                        }

                        if (bottomCount >= minVertices) {

                            int pointCount = bottomCount;
                            int[] xPoints = new int[pointCount];
                            int[] yPoints = new int[pointCount];
                            for (int i = 0; i < pointCount; i++) {
                                xPoints[i] = (int)(viewScale * (screenHeight / 2) * (clipXOut[i] / clipZOut[i]) / fovTangent + screenOffsetX);
                                yPoints[i] = (int)(viewScale * (screenHeight / 2) * (clipYOut[i] / clipZOut[i]) / fovTangent + screenOffsetY);
                            }
                            Polygon filledPoly = new Polygon(xPoints, yPoints, pointCount);
                            switch (colorCode) {
                                case 4:
                                    offscreen.setColor(color4);
                                    break;
                                case 5:
                                    offscreen.setColor(color5);
                                    break;
                                case 6:
                                    offscreen.setColor(color6);
                                    break;
                                case 7:
                                    offscreen.setColor(color7);
                                    break;
                                case 8:
                                    offscreen.setColor(color8);
                                    break;
                                case 9:
                                    offscreen.setColor(color9);
                                    break;
                                case 10:
                                    offscreen.setColor(color10);
                                    break;
                                case 11:
                                    offscreen.setColor(color11);
                                    break;
                                case 12:
                                    offscreen.setColor(color12);
                                    break;
                                case 13:
                                    offscreen.setColor(color13);
                                    break;
                                case 14:
                                    offscreen.setColor(color14);
                                    break;
                                case 15:
                                    offscreen.setColor(color15);
                                    break;
                                case 16:
                                    offscreen.setColor(color16);
                                    break;
                                case 17:
                                    offscreen.setColor(color17);
                                    break;
                                case 18:
                                    offscreen.setColor(color18);
                                    break;
                                case 19:
                                    offscreen.setColor(color19);
                                    break;
                                case 20:
                                    offscreen.setColor(color20);
                                    break;
                                case 21:
                                    offscreen.setColor(color21);
                                    break;
                                case 22:
                                    offscreen.setColor(color22);
                                    break;
                                case 23:
                                    offscreen.setColor(color23);
                                    break;
                                case 24:
                                    offscreen.setColor(color24);
                                    break;
                                case 25:
                                    offscreen.setColor(color25);
                                    break;
                                case 26:
                                    offscreen.setColor(color26);
                                    break;
                                case 27:
                                    offscreen.setColor(color27);
                                    break;
                                case 28:
                                    offscreen.setColor(color28);
                                    break;
                                case 29:
                                    offscreen.setColor(color29);
                                    break;
                                case 104:
                                    offscreen.setColor(color104);
                                    break;
                                case 105:
                                    offscreen.setColor(color105);
                                    break;
                                case 106:
                                    offscreen.setColor(color106);
                                    break;
                                case 107:
                                    offscreen.setColor(color107);
                                    break;
                                case 108:
                                    offscreen.setColor(color108);
                                    break;
                                case 109:
                                    offscreen.setColor(color109);
                                    break;
                                case 110:
                                    offscreen.setColor(color110);
                                    break;
                                case 111:
                                    offscreen.setColor(color111);
                                    break;
                                case 112:
                                    offscreen.setColor(color112);
                                    break;
                                case 113:
                                    offscreen.setColor(color113);
                                    break;
                                case 114:
                                    offscreen.setColor(color114);
                                    break;
                                case 115:
                                    offscreen.setColor(color115);
                                    break;
                                case 116:
                                    offscreen.setColor(color116);
                                    break;
                                case 117:
                                    offscreen.setColor(color117);
                                    break;
                                case 118:
                                    offscreen.setColor(color118);
                                    break;
                                case 119:
                                    offscreen.setColor(color119);
                                    break;
                                case 120:
                                    offscreen.setColor(color120);
                                    break;
                                case 121:
                                    offscreen.setColor(color121);
                                    break;
                                case 122:
                                    offscreen.setColor(color122);
                                    break;
                                case 123:
                                    offscreen.setColor(color123);
                                    break;
                                case 124:
                                    offscreen.setColor(color124);
                                    break;
                                case 125:
                                    offscreen.setColor(color125);
                                    break;
                                case 126:
                                    offscreen.setColor(color126);
                                    break;
                                case 127:
                                    offscreen.setColor(color127);
                                    break;
                                case 128:
                                    offscreen.setColor(color128);
                                    break;
                                case 129:
                                    offscreen.setColor(color129);
                                    break;
                                default:
                                    offscreen.setColor(Color.white);
                                    break;

                            }
                            offscreen.fillPolygon(filledPoly);

                            filledPoly = null;
                            xPoints = null;
                            yPoints = null;

                        }

                    }

                }

            }

        }

        rotatedX = null;
        rotatedY = null;
        rotatedZ = null;
        clipXOut = null;
        clipYOut = null;
        clipZOut = null;

    }

	/* ***************************************************************************************************************
	// Keep the player, the enemies and the shells inside the arena, then draw the arena border
	*************************************************************************************************************** */

	private final void drawArena() {
		float borderDepth = 30.0f;						// depth of the arena border box
		int arenaVertexCount = 8;

		float xx1[] = new float[arenaVertexCount];
		float yy1[] = new float[arenaVertexCount];
		float zz1[] = new float[arenaVertexCount];

		xx1[0] = -0.5f*fieldWidth;
		yy1[0] = 0.0f;
		zz1[0] = 0.0f;
		xx1[1] = 0.5f*fieldWidth;
		yy1[1] = 0.0f;
		zz1[1] = 0.0f;
		xx1[2] = 0.5f*fieldWidth;
		yy1[2] = 0.0f;
		zz1[2] = fieldDepth;
		xx1[3] = -0.5f*fieldWidth;
		yy1[3] = 0.0f;
		zz1[3] = fieldDepth;
		xx1[4] = -0.5f*fieldWidth;
		yy1[4] = -borderDepth;
		zz1[4] = 0.0f;
		xx1[5] = 0.5f*fieldWidth;
		yy1[5] = -borderDepth;
		zz1[5] = 0.0f;
		xx1[6] = 0.5f*fieldWidth;
		yy1[6] = -borderDepth;
		zz1[6] = fieldDepth;
		xx1[7] = -0.5f*fieldWidth;
		yy1[7] = -borderDepth;
		zz1[7] = fieldDepth;

		// === Stop the player tank from wandering outside the arena ===

		if ( armor > 0 ) {
			if ( playerX < -0.5f*fieldWidth+0.5f*playerRadius     ) { playerX = -0.5f*fieldWidth+0.5f*playerRadius;    }
			if ( playerX > 0.5f*fieldWidth-0.5f*playerRadius     ) { playerX = 0.5f*fieldWidth-0.5f*playerRadius;    }
			if ( playerZ < 0.0f +0.5f*playerRadius     ) { playerZ = 0.0f +0.5f*playerRadius;    }
			if ( playerZ > fieldDepth-0.5f*playerRadius     ) { playerZ = fieldDepth-0.5f*playerRadius;    }
		}

		// === Stop any enemy tanks from wandering outside the arena ===

		for ( int i = 0 ; i < enemyCount ; i++ ) {

			if ( enemyActive[i] > 0 ) {
				if ( enemyX[i] < -0.5f*fieldWidth+0.5f*enemyRadius     ) { enemyX[i] = -0.5f*fieldWidth+0.5f*enemyRadius;     }
				if ( enemyX[i] > 0.5f*fieldWidth-0.5f*enemyRadius     ) { enemyX[i] = 0.5f*fieldWidth-0.5f*enemyRadius;     }
				if ( enemyZ[i] < 0.0f +0.5f*enemyRadius     ) { enemyZ[i] = 0.0f+0.5f*enemyRadius;     }
				if ( enemyZ[i] > fieldDepth-0.5f*enemyRadius     ) { enemyZ[i] = fieldDepth-0.5f*enemyRadius;     }
			}

		}

		// === Explode any shells that have gone over the side ===

		for (int i=0; i<maxShells; i++) {
			if ( shellActive[i] > 0 ) {
				if ( (shellX[i] < -0.5f*fieldWidth
							| shellX[i] > 0.5f*fieldWidth
							| shellZ[i] < 0.0f
							| shellZ[i] > fieldDepth) ) { if ( shellY[i] > -borderDepth ) { shellActive[i] = -1; shellFireTime[i] = elapsedTime; debrisKind[i] = 2; } }
			}
		}

		int m = 4;					// number of faces
		final int arenaFaceVertexCount = 4;	// number of vertices in each face

		// === Face vertex lists, with the vertex count in the last column ===

		final int iFace[][] = new int[m+1][arenaFaceVertexCount+1];
		final int iFacecolor[] = new int[m];

		// === The four side faces of the arena box ===

		iFace[0][0] = (byte) 0;
		iFace[0][1] = (byte) 1;
		iFace[0][2] = (byte) 5;
		iFace[0][3] = (byte) 4;
		iFace[0][arenaFaceVertexCount] = (byte) 4;
		iFacecolor[0] = 104;

		iFace[1][0] = (byte) 1;
		iFace[1][1] = (byte) 2;
		iFace[1][2] = (byte) 6;
		iFace[1][3] = (byte) 5;
		iFace[1][arenaFaceVertexCount] = (byte) 4;
		iFacecolor[1] = 105;

		iFace[2][0] = (byte) 2;
		iFace[2][1] = (byte) 3;
		iFace[2][2] = (byte) 7;
		iFace[2][3] = (byte) 6;
		iFace[2][arenaFaceVertexCount] = (byte) 4;
		iFacecolor[2] = 104;

		iFace[3][0] = (byte) 3;
		iFace[3][1] = (byte) 0;
		iFace[3][2] = (byte) 4;
		iFace[3][3] = (byte) 7;
		iFace[3][arenaFaceVertexCount] = (byte) 4;
		iFacecolor[3] = 105;

		iFace[m][arenaFaceVertexCount] = (byte) m;				// number of faces

		float xx2[] = new float[arenaFaceVertexCount];
		float yy2[] = new float[arenaFaceVertexCount];
		float zz2[] = new float[arenaFaceVertexCount];

		for ( int n = 0 ; n < iFace[m][arenaFaceVertexCount] ; n++ ) {		// foreach face
			int faceVertexCount = iFace[n][arenaFaceVertexCount];
			for ( int p=0 ; p<faceVertexCount ; p++ ) {		// foreach vertex in this face
				xx2[p] = xx1[iFace[n][p]];								// copy this face's vertices
				yy2[p] = yy1[iFace[n][p]];
				zz2[p] = zz1[iFace[n][p]];
			}

			// draw the face in both views
			clipAndFillPolygon(xx2,yy2,zz2,faceVertexCount,  0, iFacecolor[n]);
			clipAndFillPolygon(xx2,yy2,zz2,faceVertexCount,  1, 109);
		}
	}

	/* ***************************************************************************************************************
	// Push the player, the enemies and the shells out of the given cone, then draw it as an eight-sided cone
	*************************************************************************************************************** */

	private final void drawCone(int cone) {
		final int modelVertexCount = 9;		// apex plus eight base corners

		final float inx = 0.0f;		// extra x offset
		final float rnx = 0.0f;		// extra y offset
		final float inz = 0.0f;		// extra z offset

		final float xx3 = (float)Math.sin(degToRad*coneAngle[cone]);
		final float xz3 = (float)Math.cos(degToRad*coneAngle[cone]);
		final float osqrt2 = 0.7071068f;		// sqrt(2)/2

		final float xx1[] = new float[modelVertexCount];
		final float yy1[] = new float[modelVertexCount];
		final float zz1[] = new float[modelVertexCount];

		xx1[0] = 0.0f;
		yy1[0] = (float)-coneHeight[cone];	// the apex
		zz1[0] = 0.0f;
		xx1[1] = (float)-coneRadius[cone];
		yy1[1] = 0.0f;
		zz1[1] = 0.0f;
		xx1[2] = (float)-coneRadius[cone]*osqrt2;
		yy1[2] = 0.0f;
		zz1[2] = (float)-coneRadius[cone]*osqrt2;
		xx1[3] = 0.0f;
		yy1[3] = 0.0f;
		zz1[3] = (float)-coneRadius[cone];
		xx1[4] = (float)coneRadius[cone]*osqrt2;
		yy1[4] = 0.0f;
		zz1[4] = (float)-coneRadius[cone]*osqrt2;
		xx1[5] = (float)coneRadius[cone];
		yy1[5] = 0.0f;
		zz1[5] = 0.0f;
		xx1[6] = (float)coneRadius[cone]*osqrt2;
		yy1[6] = 0.0f;
		zz1[6] = (float)coneRadius[cone]*osqrt2;
		xx1[7] = 0.0f;
		yy1[7] = 0.0f;
		zz1[7] = (float)coneRadius[cone];
		xx1[8] = (float)-coneRadius[cone]*osqrt2;
		yy1[8] = 0.0f;
		zz1[8] = (float)coneRadius[cone]*osqrt2;

		for ( int k = 0 ; k < modelVertexCount ; k++ ) {		// rotate by the heading and move into place
			final float rx = zz1[k]*xx3+xx1[k]*xz3+inx+coneX[cone];
			final float ry = yy1[k]+rnx;
			final float rz = zz1[k]*xz3-xx1[k]*xx3+inz+coneZ[cone];
			xx1[k] = rx;
			yy1[k] = ry;
			zz1[k] = rz;
		}

		// === Push the player tank out of this object ===

		if ( armor > 0 ) {
			final float dinx = playerX-xx1[0];
			final float dinz = playerZ-zz1[0];
			final float reach = coneRadius[cone]+0.5f*playerRadius;
			if ((Math.abs(dinx) < reach) & (Math.abs(dinz) < reach)) {
				final float dindist = (float)Math.sqrt(dinx*dinx+dinz*dinz)+0.01f;
				if (dindist < coneRadius[cone]+0.5f*playerRadius ) {
					playerX = xx1[0]+dinx*reach/dindist;
					playerZ = zz1[0]+dinz*reach/dindist;
					if (playerY != -0.5f*tankHeight) {
						playerY = -0.5f*tankHeight;
					}
				}
			}
		}

		// === Push the enemy tanks out of this object ===

		for ( int k = 0 ; k < enemyCount ; k++ ) {

			if (enemyActive[k] > 0) {
				final float dinx = enemyX[k]-xx1[0];
				final float dinz = enemyZ[k]-zz1[0];
				final float reach = coneRadius[cone]+0.5f*playerRadius;
				if ((Math.abs(dinx) < reach) & (Math.abs(dinz) < reach)) {
					final float dindist = (float)Math.sqrt(dinx*dinx+dinz*dinz)+0.01f;
					if (dindist < reach ) {
						enemyX[k] = xx1[0]+dinx*reach/dindist;
						enemyZ[k] = zz1[0]+dinz*reach/dindist;
						if (enemyY[k] != -0.5f*enemyHeight) {
							enemyY[k] = -0.5f*enemyHeight;
						}
					}
				}
			}
		}

		// === Explode shells that hit this object ===

		for (int i=0; i<maxShells; i++) {

			if ( shellActive[i] > 0 ) {

				final float dinx = shellX[i]-xx1[0];
				final float dinz = shellZ[i]-zz1[0];
				if ((Math.abs(dinx) < coneRadius[cone]) & (Math.abs(dinz) < coneRadius[cone])) {
					final float dindist = (float)Math.sqrt(dinx*dinx+dinz*dinz)+0.01f;
					if (dindist < coneRadius[cone] ) {
						final float xx2 = shellX[i]-xx1[0];
						final float xz2 = shellZ[i]-zz1[0];
						for (int j=1; j<modelVertexCount; j++) {		// find the base edge below the shell
							final float dolx1 = xx1[j]-xx1[0];
							final float x1 = (zz1[j]-zz1[0])*xx2-dolx1*xz2;
							float dolx2;
							float dolz2;
							if (j+1<modelVertexCount) {		// next corner
								dolx2 = xx1[j+1]-xx1[0];
								dolz2 = zz1[j+1]-zz1[0];
							} else {						// or the first corner for the last edge
								dolx2 = xx1[1]-xx1[0];
								dolz2 = zz1[1]-zz1[0];
							}
							final float z1 = dolz2*xx2-dolx2*xz2;

							// === Is the shell inside this sector? ===

							if (	(x1 >= 0.0f & z1 <= 0.0f)
									| (x1 <= 0.0f & z1 >= 0.0f)) {

								final float lex1 = xx1[j];
								final float lez1 = zz1[j];
								float lex2 = xx1[1];
								float lez2 = zz1[1];
								if (j+1<modelVertexCount) {
									lex2 = xx1[j+1];
									lez2 = zz1[j+1];
								}
								final float lex3 = shellX[i];
								final float lez3 = shellZ[i];
								final float lex4 = xx1[0];
								final float lez4 = zz1[0];
								// where the line from the apex through the shell meets the base edge
								final float lex5 = ((lez1-lez4)*(lex3-lex4)*(lex2-lex1)+((lez3-lez4)*(lex2-lex1)*lex4-(lez2-lez1)*(lex3-lex4)*lex1))/((lez3-lez4)*(lex2-lex1)-(lez2-lez1)*(lex3-lex4));
								float lez5 = 0.0f;
								if ((lex3-lex4) != 0.0f) {
									lez5 = (lez3-lez4)*(lex5-lex4)/(lex3-lex4)+lez4;
								} else if ((lex2-lex1) != 0.0f) {
									lez5 = (lez2-lez1)*(lex5-lex1)/(lex2-lex1)+lez1;
								}
								final float lelpet = (float)Math.sqrt((lex5-lex4)*(lex5-lex4)+(lez5-lez4)*(lez5-lez4));
								if (	dindist < lelpet
									&& shellY[i] > -coneHeight[cone]*(lelpet-dindist)/lelpet) {		// shell is under the sloped surface
									shellActive[i] = -1;
									shellFireTime[i] = elapsedTime;
									debrisKind[i] = 1;
								}
								j = modelVertexCount;	// stop searching
							}
						}
					}
				}

			}
		}

		// === Is the object on screen in either view? ===

		int viewVisible = 0;
		int cameraVisible = 0;
		final float vx = (coneX[cone]-viewX)*viewMatrix[0]+(0.0f-viewY)*viewMatrix[1]
				+(coneZ[cone]-viewZ)*viewMatrix[2];
		final float vy = (coneX[cone]-viewX)*viewMatrix[3]+(0.0f-viewY)*viewMatrix[4]
				+(coneZ[cone]-viewZ)*viewMatrix[5];
		final float vz = (coneX[cone]-viewX)*viewMatrix[6]+(0.0f-viewY)*viewMatrix[7]
				+(coneZ[cone]-viewZ)*viewMatrix[8];
		if (vz+coneRadius[cone] > 0.0f) {
			final float sx = screenHeight/2*(vx/(vz+coneRadius[cone]+0.01f))/fovTangent+centerX;
			final float sr = 1.2f*(screenHeight/2)*(2*coneRadius[cone]/(vz+coneRadius[cone]+0.01f))/fovTangent;
			if ((sx > -sr) & (sx < screenWidth+sr)) {
				viewVisible = 1;
			}
		}
		final float cx1 = (coneX[cone]-cameraX)*cameraMatrix[0]+(0.0f-cameraY)*cameraMatrix[1]
				+(coneZ[cone]-cameraZ)*cameraMatrix[2];
		final float cy1 = (coneX[cone]-cameraX)*cameraMatrix[3]+(0.0f-cameraY)*cameraMatrix[4]
				+(coneZ[cone]-cameraZ)*cameraMatrix[5];
		final float cz1 = (coneX[cone]-cameraX)*cameraMatrix[6]+(0.0f-cameraY)*cameraMatrix[7]
				+(coneZ[cone]-cameraZ)*cameraMatrix[8];
		if (cz1+coneRadius[cone] > 0.0f) {
			final float sx = screenHeight/2*(cx1/(cz1+coneRadius[cone]+0.01f))/fovTangent+centerX;
			final float sr = 1.2f*(screenHeight/2)*(2*coneRadius[cone]/(cz1+coneRadius[cone]+0.01f))/fovTangent;
			if ((sx > centerX-sightHalfWidth-sr) & (sx < centerX+sightHalfWidth+sr)) {
				cameraVisible = 1;
			}
		}

		if ((viewVisible | cameraVisible) != 0) {
			final int skipModelCount = 8;
			final int shortAxis = 3;						// vertices per face

			int skipModel[][] = new int[skipModelCount+1][shortAxis+1];		// faces from the apex to each base edge
			final int costab8g[] = new int[skipModelCount];					// face colors

			skipModel[0][0] = 0;
			skipModel[0][1] = 1;
			skipModel[0][2] = 2;
			skipModel[0][shortAxis] = 3;
			costab8g[0] = 24;

			skipModel[1][0] = 0;
			skipModel[1][1] = 2;
			skipModel[1][2] = 3;
			skipModel[1][shortAxis] = 3;
			costab8g[1] = 26;

			skipModel[2][0] = 0;
			skipModel[2][1] = 3;
			skipModel[2][2] = 4;
			skipModel[2][shortAxis] = 3;
			costab8g[2] = 23;

			skipModel[3][0] = 0;
			skipModel[3][1] = 4;
			skipModel[3][2] = 5;
			skipModel[3][shortAxis] = 3;
			costab8g[3] = 25;

			skipModel[4][0] = 0;
			skipModel[4][1] = 5;
			skipModel[4][2] = 6;
			skipModel[4][shortAxis] = 3;
			costab8g[4] = 24;

			skipModel[5][0] = 0;
			skipModel[5][1] = 6;
			skipModel[5][2] = 7;
			skipModel[5][shortAxis] = 3;
			costab8g[5] = 26;

			skipModel[6][0] = 0;
			skipModel[6][1] = 7;
			skipModel[6][2] = 8;
			skipModel[6][shortAxis] = 3;
			costab8g[6] = 23;

			skipModel[7][0] = 0;
			skipModel[7][1] = 8;
			skipModel[7][2] = 1;
			skipModel[7][shortAxis] = 3;
			costab8g[7] = 25;

			skipModel[skipModelCount][shortAxis] = 8;		// number of faces

			final float xx2[] = new float[shortAxis];
			final float yy2[] = new float[shortAxis];
			final float zz2[] = new float[shortAxis];

			for ( int n = 0 ; n < skipModel[skipModelCount][shortAxis] ; n++ ) {		// foreach face

				// === backface cull against the camera position ===

				final float dx1 = xx1[skipModel[n][1]]-xx1[skipModel[n][0]];
				final float dy1 = yy1[skipModel[n][1]]-yy1[skipModel[n][0]];
				final float dz1 = zz1[skipModel[n][1]]-zz1[skipModel[n][0]];
				final float cx = xx1[skipModel[n][2]]-xx1[skipModel[n][0]];
				final float cy = yy1[skipModel[n][2]]-yy1[skipModel[n][0]];
				final float cz = zz1[skipModel[n][2]]-zz1[skipModel[n][0]];

				if ((dy1*cz-dz1*cy)*(xx1[skipModel[n][0]]-cameraX)
						+(dz1*cx-dx1*cz)*(yy1[skipModel[n][0]]-cameraY)
						+(dx1*cy-dy1*cx)*(zz1[skipModel[n][0]]-cameraZ) <= 0.0f) {

					final int faceVertexCount = skipModel[n][shortAxis];
					final int longAxis = 5;							// slices per face
					for ( int m = 0 ; m < longAxis ; m++ )  {			// foreach slice of the face
						xx2[0] = xx1[skipModel[n][0]];
						yy2[0] = yy1[skipModel[n][0]];
						zz2[0] = zz1[skipModel[n][0]];
						xx2[1] = xx1[skipModel[n][1]]+m*(xx1[skipModel[n][2]]-xx1[skipModel[n][1]])/longAxis;
						yy2[1] = yy1[skipModel[n][1]]+m*(yy1[skipModel[n][2]]-yy1[skipModel[n][1]])/longAxis;
						zz2[1] = zz1[skipModel[n][1]]+m*(zz1[skipModel[n][2]]-zz1[skipModel[n][1]])/longAxis;
						xx2[2] = xx1[skipModel[n][1]]+(m+1)*(xx1[skipModel[n][2]]-xx1[skipModel[n][1]])/longAxis;
						yy2[2] = yy1[skipModel[n][1]]+(m+1)*(yy1[skipModel[n][2]]-yy1[skipModel[n][1]])/longAxis;
						zz2[2] = zz1[skipModel[n][1]]+(m+1)*(zz1[skipModel[n][2]]-zz1[skipModel[n][1]])/longAxis;
						int sliceColor = (n*7+costab8g[n]*11+m*3)%10+20;
						if (viewVisible != 0) {
							clipAndFillPolygon(xx2,yy2,zz2,faceVertexCount,  0, sliceColor);
						}
						if (cameraVisible != 0) {
							int pass = 1;
							sliceColor += 100;
							clipAndFillPolygon(xx2,yy2,zz2,faceVertexCount,  pass, sliceColor);
						}
					}
				}
			}
		}
	}

	private final void drawLandscape() {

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
		yPixel[0] = screenHeight-insetScale*(offsetY*sightHalfHeight);
		xPixel[1] = screenWidth-1;
		yPixel[1] = screenHeight-insetScale*(offsetY*sightHalfHeight);
		xPixel[2] = screenWidth-1;
		yPixel[2] = screenHeight-1;
		xPixel[3] = 0;
		yPixel[3] = screenHeight-1;

		Polygon Poly1 = new Polygon(xPixel,yPixel, numberOfFrames>>1);
		offscreen.setColor(Color.yellow);
		offscreen.fillPolygon(Poly1);
		Poly1 = null;
		// Draw the road over the desert
		xPixel[0] = xLeft-insetScale*sightHalfWidth;
		yPixel[0] = screenHeight-insetScale*(offsetY*sightHalfHeight);
		xPixel[1] = xLeft+insetScale*sightHalfWidth;
		yPixel[1] = screenHeight-insetScale*(offsetY*sightHalfHeight);
		xPixel[2] = xLeft+insetScale*sightHalfWidth;
		yPixel[2] = screenHeight-1;
		xPixel[3] = xLeft-insetScale*sightHalfWidth;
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
			clipAndFillPolygon(xVertex, yVertex, zVertex, polyVertexCount, fillMode, polyShapeColor);
			int outlineMode = 1;
			if(j == 1) polyShapeColor = 107;
			else if(j == 2) polyShapeColor = 108;
			clipAndFillPolygon(xVertex, yVertex, zVertex, polyVertexCount, outlineMode, polyShapeColor);
		}

		xPixel[0] = 0;
		yPixel[0] = screenHeight-1-insetScale*(offsetY*sightHalfHeight);
		xPixel[1] = screenWidth-1;
		yPixel[1] = screenHeight-1-insetScale*(offsetY*sightHalfHeight);
		// Overlay a horizontal red line along the top edge of the ground
		offscreen.setColor(Color.red);
		offscreen.drawLine(xPixel[0],yPixel[0],xPixel[1],yPixel[1]);
	}

	/**
	 * Plays the sound selected by 'soundChoice' when enough time has passed
	 * since the last sound and enough memory is free.
	 */
	private final void updateSound() {

		soundGap = elapsedTime - lastSoundTime;
		freeMemory = Runtime.getRuntime().freeMemory();
		boolean loadSound = soundGap>=frameTime &
							freeMemory>10000L &
							elapsedTime>1;
		if(loadSound){
			switch(soundChoice){
				case 0:	if(idleSound != null){
							// The time value for the current sound!
							lastSoundMillis = System.currentTimeMillis();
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
							lastSoundMillis = System.currentTimeMillis();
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
		lastSoundMillis = 0;
		gameState = 0;
		menuChoice = 0;

		// Set the transformation matrix back to identity
		cameraMatrix[0] = 1f;
		cameraMatrix[1] = 0f;
		cameraMatrix[2] = 0f;
		cameraMatrix[3] = 0f;
		cameraMatrix[4] = 1f;
		cameraMatrix[5] = 0f;
		cameraMatrix[6] = 0f;
		cameraMatrix[7] = 0f;
		cameraMatrix[8] = 1f;

		cameraX = 0;
		cameraY = -.9f * tankHeight;
		cameraZ = 0;
		for(int i=0; i < enemyCount; i++){
			enemyTurretAngle[i] = 0;
			enemyMatrix[i][0]=-1;
			enemyMatrix[i][1]=0;
			enemyMatrix[i][2]=0;
			enemyMatrix[i][3]=0;
			enemyMatrix[i][4]=1;
			enemyMatrix[i][5]=0;
			enemyMatrix[i][6]=0;
			enemyMatrix[i][7]=0;
			enemyMatrix[i][8]=-1;
			enemySteerInput[i] = 0;
			enemyDriveInput[i] = 0;
			enemyFireInput[i] = 0;
			enemyFireTime[i] = 0;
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
				case 'B' :	turretInput = 0;
							break;
				case 'D' :	turretInput = 0;
							break;
				case 'H' :	turretInput = 0;
							break;
				case 'T' :	tiltInput = 0;
							break;
				case 'V' :	tiltInput = 0;
							break;
				case 'X' :	turretInput = 0;
							break;
				case 'b' :	turretInput = 0;
							break;
				case 'd' :	turretInput = 0;
							break;
				case 'h' :	turretInput = 0;
							break;
				case 't' :	tiltInput = 0;
							break;
				case 'v' :	tiltInput = 0;
							break;
				case 'x' :	turretInput = 0;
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
				if((elapsedTime - gameOverTime) > 50 * frameTime){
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
			case 'D' :	turretInput = -20;
						if(fineControl == 1)
							turretInput = -1;
						break;
			case 'F' :	fireInput = 1;
						break;
			case 'H' :	turretInput = 20;
						if(fineControl == 1)
							turretInput = 1;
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
			case 'd' :	turretInput = -20;
						if(fineControl == 1)
							turretInput = -1;
						break;
			case 'f' :	fireInput = 1;
						break;
			case 'h' :	turretInput = 20;
						if(fineControl == 1)
							turretInput = 1;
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
			synchronized (this) {	// paint() runs hit tests on the same fields
			elapsedTime += frameTime;
			frameCount = (int)(elapsedTime/frameTime);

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
				for(i = 0; i < maxShells; i++){
					shellActive[i] = 0;
				}
				baseState[0] = 1;
				baseState[1] = 1;
				baseState[2] = 1;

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
					turretFireTime[i] = elapsedTime;
				}
				updateEnemyTank(0);
			}else if(gameState > 0){
				//----------------------------------------------
				// Display Mode Script
				//----------------------------------------------

				for(i = 0; i < maxShells; i++){
					if(shellActive[i] != 0) updateShell(i);
				}
				// Fine control switches itself off after a while
				if(elapsedTime - fineControlTime > 20){
					fineControl = 0;
				}
				if(armor != 0) updatePlayer();
				for(i = 0; i < enemyCount; i++){
					if(enemyActive[i] != 0){
						if(enemyActive[i] > 0){
							controlEnemyTank(i);
						}
						// Update speeds and positions:
						updateEnemyTank(i);
					}
				}
				for(i = 0; i < turretCount; i++){
					if(turretType[i] > 0){
						aimAtTarget(i);
						updateTurret(i);
					}
				}
				// Armor used up: take the next tank, or end the game
				if(armor == 0){
					if(tanksLeft > 0){
						armor = 5;
						tanksLeft--;
					}else if(tanksLeft == 0){
						gameState = -1;
						gameOverTime = elapsedTime;
						gameOverFlag = 1;
					}
				}
				spawnTargets();
			}
			}
			//----------------------------------------------
			// Common Script
			//----------------------------------------------

			repaint();
			if(System.currentTimeMillis() - lastSoundMillis > 900f){
				// Fast driving plays the fire sound, else the idle sound
				boolean fastMotion = Math.abs(speed) > 0.3f * maxSpeed;
				boolean tankInMotion = gameState>0;
				if(fastMotion & tankInMotion) soundChoice = 2;
				else soundChoice = 0;
				updateSound();
			}
			pauseFrame((int)(1500*frameTime));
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
