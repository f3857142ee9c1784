import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

public class Tank extends Applet implements Runnable
{
 public Font f1=new Font("Courier",Font.BOLD, 14);
 public Font f2=new Font("Courier",Font.BOLD, 18);
 public Font f3=new Font("Courier",Font.BOLD, 20);
 public Font f4=new Font("Courier",Font.BOLD, 25);
 public Font f5=new Font("Courier",Font.BOLD, 35);
 public Font f6=new Font("Courier",Font.BOLD|Font.ITALIC, 150);
 public Font f7=new Font("Courier",Font.BOLD, 70);
 public Font f8=new Font("Courier",Font.BOLD|Font.ITALIC, 200);

 public Color color0=new Color(150,255,150);
 public Color color8=new Color(222,222,255);
 public Color color9=new Color(245,200,200);
 public Color color13=new Color(0,140,0);
 public Color color113=new Color(245,162,162);

 public int screenHeight=550;
 public float timeStep2=0.04f, elapsedTime=0.0f;
 public float aimX2=0.0f;
 public int score=0, displayedScore=0, gameState=0, gameOverFlag=0, ammoCount=0;

 public int fireMode=0, enemyCount2=6, ammo=5;

 public float[] rotationMatrix = new float[matrixLength];
 public float playerX=0.0f, targetY=0.0f, targetZ=0.0f, aimAngle=0.0f, elevation=0.0f;
 public int targetIndex=0, driveInput=0, bulletCount=0;
 public float lastFireTime=0.0f;
 public int[] enemyActive = new int[enemyCount];
 public float[][] enemyPositions = new float[enemyCount][matrixLength];
 public float[] enemyX2 = new float[enemyCount], posY = new float[enemyCount],
 			   posZ = new float[enemyCount], enemyAngle2 = new float[enemyCount],
			   enemyRange = new float[enemyCount];
 public int[] enemyState = new int[enemyCount],
			  enemyFlags = new int[enemyCount],
			  aliveState = new int[enemyCount];

 public int clipHalfHeight=15, borderWidth=4;

 public void destroy(){
  offscreen.dispose();
 } //END destroy

 public Image offscreenImg;
 public Graphics offscreen;

 public Image currentImage;
 public Thread runner;

 public final void paint(Graphics g)
 {
  clearScreen(g);

  String toFinish="Do you want to try again?";
  String myScore="Score: ";
  myScore+=score;
  int flashNumber=0, speed=0;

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
      if (ammoCount==0){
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

      if (ammoCount==0){
       speed=(int) ((elapsedTime/timeStep2)/15.0f)%7;
       offscreen.setFont(f8);
       switch (speed){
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
       flashNumber=(int) ((elapsedTime/timeStep2)/17.0f)%7;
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

       
       playerX=0;targetY=-1.5f; targetZ=0;
       aimAngle=0;rotationMatrix[0]=0+1; rotationMatrix[1]=0;rotationMatrix[2]=0;
       rotationMatrix[3]=0;rotationMatrix[4]=0+2-1; rotationMatrix[5]=0;
       rotationMatrix[6]=0;rotationMatrix[7]=0;rotationMatrix[8]=0+2-1;
       targetIndex=0;
       driveInput=0;
       bulletCount=0;
       lastFireTime=0;

       enemyActive[0]=0;
       enemyX2[0]=2+0-9.0f;
       posY[0]=0.8f;
       posZ[0]=25;
       enemyRange[0]=5;
       enemyAngle2[0]=0;
       buildModel(rotationMatrix);
       enemyState[0]=2;
       enemyFlags[0]=0;
       aliveState[0]=1;
       updateTank(0);
       drawTank(0,enemyPositions);
       playerX=0;targetY=-0.5f; targetZ=0;

      } else if (ammoCount==1){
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

   drawScene3();
      drawArena();

      updateAndDrawScene();
   drawScene2();
      renderFrame();

   for (int i=0;i<enemyCount2;i++){
    drawTankModel(40f*i+20f, screenHeight-borderWidth*1f*clipHalfHeight, 0, 0);
   } // end
   if (ammo>0){
    float tankXPosition=240f;
    float tankYPosition=screenHeight-borderWidth*1f*clipHalfHeight;
    drawTankModel(tankXPosition, tankYPosition, aimAngle, elevation);
    if (fireMode==1){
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
           ammo*6,
           4);
   }

   drawTurret();
   drawScene();


   if (gameState<0) {
    flashNumber=(int) ((elapsedTime/10.0f)/timeStep2)%3;
       if ((elapsedTime-aimX2)>50.0f*(timeStep2)){
        if ((elapsedTime-aimX2)>50.0f*(timeStep2)){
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
 } //END paint

 public final void clearScreen(Graphics g){
  offscreen.setColor(getBackground());
  offscreen.fillRect(0,0,size().width,size().height);
  offscreen.setColor(getForeground());
 } // END clearScreen

 public final void update(Graphics g){
  paint(g);
 } //END update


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

}
