import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;

public class Tank extends Applet implements Runnable {
	public Graphics offscreen;

	public Font f2 = new Font("Courier",Font.BOLD,18);

	public Color color7=new Color(246,196,133),color14=new Color(0,160,0),color15=new Color(0,180,0),color119=new Color(225,125,125);

	public float degToRad = 0.01745329F;

	public int screenHeight = 550,screenWidth=800;

	public float elapsedTime=0;

	public int displayedScore=0,ammo=5;

	public float playerX=0,targetY=0,targetZ=0,reloadThreshold=0.5F,aimAngle=0,lastFireTime=0,ammoOutTime=0;

	public int enemyCount=10;
	public int []enemyActive=new int[enemyCount];
	public float []enemyX2=new float[enemyCount],posY=new float[enemyCount],posZ=new float[enemyCount];
	public int []aliveState=new int[enemyCount];

	public int maxTargets=5;

	public int []otherTankX=new int[maxTargets], otherTankY=new int[maxTargets], otherTankAngle=new int[maxTargets],otherTankSize=new int[maxTargets];
	public float fieldWidth=10000,fieldDepth=15000,focalLength = (float)Math.tan(degToRad * fieldOfView);
	public int centerX = screenWidth/2,centerY = screenHeight/2;

	public float viewPositionX=0,viewPositionY=0,viewPositionZ = 0;
	public float []viewMatrix=new float[viewMatrixSize];

	public int clipHalfWidth = 30,clipHalfHeight = 15,borderWidth = 4;
	

	// toggle reticle color if gun not yet reloaded:
	private final void drawTurret(){
		int x=0;
		offscreen.setColor(Color.red);
		if (elapsedTime-lastFireTime<reloadThreshold) offscreen.setColor(color15);
		x=(int)(centerX+(float)(screenHeight/2)*(float)Math.tan(degToRad*aimAngle)/ focalLength);
		offscreen.drawLine(x-clipHalfWidth,centerY-clipHalfHeight,x-clipHalfWidth,  centerY+clipHalfHeight);
		offscreen.drawLine(x-clipHalfWidth,centerY-clipHalfHeight,x+clipHalfWidth,  centerY-clipHalfHeight);
		offscreen.drawLine(x-clipHalfWidth,centerY+clipHalfHeight,x+clipHalfWidth,  centerY+clipHalfHeight);
		offscreen.drawLine(x+clipHalfWidth,centerY-clipHalfHeight,x+clipHalfWidth,  centerY+clipHalfHeight);

		//onscreen frame:
		int  []xpoints1 = new int[4],ypoints1 = new int[4];
		xpoints1[0]=centerX-borderWidth*clipHalfWidth-1;ypoints1[0]=screenHeight-1-borderWidth*2*clipHalfHeight;
		xpoints1[1]=centerX+borderWidth*clipHalfWidth;ypoints1[1]=screenHeight-1-borderWidth*2*clipHalfHeight;
		xpoints1[2]=centerX+borderWidth*clipHalfWidth;ypoints1[2]=screenHeight-1;
		xpoints1[3]=centerX-borderWidth*clipHalfWidth-1;ypoints1[3]=screenHeight-1;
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

	private final void drawScene(){
    // map background in the lower right corner:
    int k=borderWidth*clipHalfHeight;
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

    for (int i = 0; i<maxTargets; i++){
      xtemp2[0]=0;ytemp2[0]=0;
      xtemp2[1]=-otherTankSize[i];ytemp2[1]=0;
      xtemp2[2]=-otherTankSize[i]*fact;ytemp2[2]=-otherTankSize[i]*fact;
      xtemp2[3]=0;ytemp2[3]=-otherTankSize[i];
      xtemp2[4]=otherTankSize[i]*fact;ytemp2[4]=-otherTankSize[i]*fact;
      xtemp2[5]=otherTankSize[i];ytemp2[5]=0;
      xtemp2[6]=otherTankSize[i]*fact;ytemp2[6]=otherTankSize[i]*fact;
      xtemp2[7]=0;ytemp2[7]=otherTankSize[i];
      xtemp2[8]=-otherTankSize[i]*fact;ytemp2[8]=otherTankSize[i]*fact;
      float s=(float) Math.sin( degToRad*(otherTankAngle[i]) );
      float g=(float) Math.cos( degToRad*(otherTankAngle[i]) );

      // rotate the outline by the tank's angle and move it to the tank's position:
      for (int j=0; j<counter; j++) {
        float p=ytemp2[j]*s+xtemp2[j]*g +x+otherTankX[i];
        float d=ytemp2[j]*g-xtemp2[j]*s+y+otherTankY[i];
        xtemp2[j]=p;
        ytemp2[j]=d;
      }
      // project onto the screen:
      for (int j=0; j<counter; j++) {
            xpoints2[j]= (xtemp2[j]-viewPositionX)*viewMatrix[0]+(ytemp2[j]-viewPositionZ)*viewMatrix[2];
            ypoints2[j]= (xtemp2[j]-viewPositionX)*viewMatrix[6]+(ytemp2[j]-viewPositionZ)*viewMatrix[8];
            xpoints2[j]=xpoints2[j]*deltaangle1+centerX;
            ypoints2[j]=-ypoints2[j]*deltaangle1+centerY;
      }

      // draw the outline as triangles fanning out from its centre:
      min1vector[0]=xpoints2[0];min2vector[0]=ypoints2[0];
      for (int j=1; j<counter; j++) {
        min1vector[1]= xpoints2[j]; min2vector[1]= ypoints2[j];
        if (j+1<counter){min1vector[2]=xpoints2[j+1]; min2vector[2]=ypoints2[j+1];}
        else {min1vector[2]=xpoints2[1]; min2vector[2]=ypoints2[1];  }
        hidepolygon(min1vector, min2vector, 3, 2, 21+j);
      }

    }
    int p1=5000;
    int cc=200;
    int counter2=4;
    //1.unit
    xtemp2[0]=-(float)0.5*fieldWidth-p1;ytemp2[0]=0;
    xtemp2[1]=(float)0.5*fieldWidth+p1;ytemp2[1]=0;
    xtemp2[2]=(float)0.5*fieldWidth+p1;ytemp2[2]=-cc;
    xtemp2[3]=-(float)0.5*fieldWidth-p1;ytemp2[3]=-cc;
    for (int i=0; i<counter2; i++) {
        min1vector[i]= (xtemp2[i]-viewPositionX)*viewMatrix[0]+(ytemp2[i]-viewPositionZ)*viewMatrix[2];
        min2vector[i]= (xtemp2[i]-viewPositionX)*viewMatrix[6]+(ytemp2[i]-viewPositionZ)*viewMatrix[8];
        min1vector[i]=min1vector[i]*deltaangle1+centerX;
        min2vector[i]=-min2vector[i]*deltaangle1+centerY;
    }
    hidepolygon(min1vector,min2vector,4,2,104);

    //2.unit
    xtemp2[0]=-(float)0.5*fieldWidth-p1;ytemp2[0]=fieldDepth;
    xtemp2[1]=(float)0.5*fieldWidth+p1;ytemp2[1]=fieldDepth;
    xtemp2[2]=(float)0.5*fieldWidth+p1;ytemp2[2]=fieldDepth+p1;
    xtemp2[3]=-(float)0.5*fieldWidth-p1;ytemp2[3]=fieldDepth+p1;
    for (int i=0; i<counter2; i++) {
        min1vector[i]= (xtemp2[i]-viewPositionX)*viewMatrix[0]+(ytemp2[i]-viewPositionZ)*viewMatrix[2];
        min2vector[i]= (xtemp2[i]-viewPositionX)*viewMatrix[6]+(ytemp2[i]-viewPositionZ)*viewMatrix[8];
        min1vector[i]=min1vector[i]*deltaangle1+centerX;
        min2vector[i]=-min2vector[i]*deltaangle1+centerY;
    }
    hidepolygon(min1vector,min2vector,4,2,104);

    //3.unit
    xtemp2[0]=-(float)0.5*fieldWidth-p1;ytemp2[0]=-cc;
    xtemp2[1]=-(float)0.5*fieldWidth;ytemp2[1]=-cc;
    xtemp2[2]=-(float)0.5*fieldWidth;ytemp2[2]=fieldDepth;
    xtemp2[3]=-(float)0.5*fieldWidth-p1;ytemp2[3]=fieldDepth;
    for (int i=0; i<counter2; i++) {
        min1vector[i]= (xtemp2[i]-viewPositionX)*viewMatrix[0]+(ytemp2[i]-viewPositionZ)*viewMatrix[2];
        min2vector[i]= (xtemp2[i]-viewPositionX)*viewMatrix[6]+(ytemp2[i]-viewPositionZ)*viewMatrix[8];
        min1vector[i]=min1vector[i]*deltaangle1+centerX;
        min2vector[i]=-min2vector[i]*deltaangle1+centerY;
    }
    hidepolygon(min1vector,min2vector,4,2,105);

    //4.unit
    xtemp2[0]=(float)0.5*fieldWidth+p1;ytemp2[0]=-cc;
    xtemp2[1]=(float)0.5*fieldWidth;ytemp2[1]=-cc;
    xtemp2[2]=(float)0.5*fieldWidth;ytemp2[2]=fieldDepth;
    xtemp2[3]=(float)0.5*fieldWidth+p1;ytemp2[3]=fieldDepth;
    for (int i=0; i<counter2; i++) {
        min1vector[i]= (xtemp2[i]-viewPositionX)*viewMatrix[0]+(ytemp2[i]-viewPositionZ)*viewMatrix[2];
        min2vector[i]= (xtemp2[i]-viewPositionX)*viewMatrix[6]+(ytemp2[i]-viewPositionZ)*viewMatrix[8];
        min1vector[i]=min1vector[i]*deltaangle1+centerX;
        min2vector[i]=-min2vector[i]*deltaangle1+centerY;
    }
    hidepolygon(min1vector,min2vector,4,2,105);

    // far corners of the field on the map:
    offscreen.setColor(color119);
    x=(-0.5f*fieldWidth-viewPositionX)*viewMatrix[0]+(fieldDepth-viewPositionZ)*viewMatrix[2];
		y=(-0.5f*fieldWidth-viewPositionX)*viewMatrix[6]+(fieldDepth-viewPositionZ)*viewMatrix[8];
		x=x*deltaangle1;
		y=-y*deltaangle1;
		if ((Math.abs((int)x)<k) & (Math.abs((int)y)<k)) offscreen.drawLine((int)x+x1,(int)y+y1,(int)x+x1,(int)y+y1+1);

    offscreen.setColor(color119);
    x=(0.5f*fieldWidth-viewPositionX)*viewMatrix[0]+(fieldDepth-viewPositionZ)*viewMatrix[2];
		y=(0.5f*fieldWidth-viewPositionX)*viewMatrix[6]+(fieldDepth-viewPositionZ)*viewMatrix[8];
		x=x*deltaangle1;
		y=-y*deltaangle1;
		if ((Math.abs((int)x)<k) & (Math.abs((int)y)<k)) offscreen.drawLine((int)x+x1,(int)y+y1,(int)x+x1,(int)y+y1+1);

  int numberpoints1=4;
  xtemp2[0]=-250;ytemp2[0]=fieldDepth;
  xtemp2[1]=-160;ytemp2[1]=fieldDepth-90;
  xtemp2[2]=160;ytemp2[2]=fieldDepth-90;
  xtemp2[3]=250;ytemp2[3]=fieldDepth;
  for (int i=0; i<numberpoints1; i++) {
        min1vector[i]= (xtemp2[i]-viewPositionX)*viewMatrix[0]+(ytemp2[i]-viewPositionZ)*viewMatrix[2];
        min2vector[i]= (xtemp2[i]-viewPositionX)*viewMatrix[6]+(ytemp2[i]-viewPositionZ)*viewMatrix[8];
        min1vector[i]=min1vector[i]*deltaangle1+centerX;
        min2vector[i]=-min2vector[i]*deltaangle1+centerY;
  }
  hidepolygon(min1vector,min2vector,4,2,119);

  // player's position on the map:
  offscreen.setColor(color14);
     if (ammo>0){
        x=(playerX-viewPositionX)*viewMatrix[0]+(targetY-viewPositionY)*viewMatrix[1]+(targetZ-viewPositionZ)*viewMatrix[2];
		    y=(playerX-viewPositionX)*viewMatrix[6]+(targetY-viewPositionY)*viewMatrix[7]+(targetZ-viewPositionZ)*viewMatrix[8];
        x=x*deltaangle1;
        y=-y*deltaangle1;
        if ((Math.abs((int)x)<k) & (Math.abs((int)y)<k))offscreen.drawLine((int)x+x1,(int)y+y1,(int)x+x1,(int)y+y1+1);
     }
  offscreen.setColor(Color.red);

  // enemies, hidden when a tank stands between them and the player:
  for(int i=0;i<enemyCount;i++){
      if (enemyActive[i]>0){
        int o=1;
        for(int j=0;j<maxTargets;j++){
           float a=(float)Math.sqrt((otherTankX[j]-playerX)*(otherTankX[j]-playerX)+(otherTankY[j]-targetZ)*(otherTankY[j]-targetZ))+0.01f;
           float dirX=(otherTankX[j]-playerX)/a;
           float dirZ=(otherTankY[j]-targetZ)/a;
           float perpX=dirZ;
           float perpZ=-dirX;
           float b=0.9F*otherTankSize[j]/a;
           float p=(enemyX2[i]-playerX)*perpX+(posZ[i]-targetZ)*perpZ;
           float d=(enemyX2[i]-playerX)*dirX+(posZ[i]-targetZ)*dirZ;
           if (d>a && Math.abs(p/d)<b) o=0;
        } // end for maxTargets

       aliveState[i]=o;
       if (o==1) { //if still visible...
       		x=(enemyX2[i]-viewPositionX)*viewMatrix[0]+(posY[i]-viewPositionY)*viewMatrix[1]+(posZ[i]-viewPositionZ)*viewMatrix[2];
           	y=(enemyX2[i]-viewPositionX)*viewMatrix[6]+(posY[i]-viewPositionY)*viewMatrix[7]+(posZ[i]-viewPositionZ)*viewMatrix[8];
          	x=x*deltaangle1;
          	y=-y*deltaangle1;
            if ((Math.abs((int)x)<k) & (Math.abs((int)y)<k))offscreen.drawLine((int)x+x1,(int)y+y1,(int)x+x1,(int)y+y1+1);
       } // end if
       if ((posZ[i]>(fieldDepth-90)) && ((enemyX2[i]>-160) & (enemyX2[i]<160))) { aliveState[i]=0; }
      } // end if active
  }  //end for enemyCount

	// map frame:
    offscreen.setColor(Color.red);
	offscreen.drawLine(xpoints[0],ypoints[0],xpoints[1],ypoints[1]);
    offscreen.drawLine(xpoints[1],ypoints[1],xpoints[2],ypoints[2]);
    offscreen.drawLine(xpoints[2],ypoints[2],xpoints[3],ypoints[3]);
    offscreen.drawLine(xpoints[3],ypoints[3],xpoints[0],ypoints[0]);

	offscreen.setFont(f2);
	offscreen.drawString("Score: ",700,screenHeight-borderWidth*clipHalfHeight);
	offscreen.drawString(""+displayedScore,700,screenHeight-borderWidth*clipHalfHeight+30);

	//out of ammo:
	if ((ammo<0) &((elapsedTime-ammoOutTime)<0.5)){
		xpoints[0]=0;ypoints[0]=0;
		xpoints[1]=screenWidth;ypoints[1]=0;
		xpoints[2]=screenWidth;ypoints[2]=screenHeight-borderWidth*2*clipHalfHeight;
		xpoints[3]=0;ypoints[3]=screenHeight-borderWidth*2*clipHalfHeight;
		offscreen.setColor(Color.black);
  	Polygon temppoly10 = new Polygon(xpoints, ypoints, 4);
    offscreen.fillPolygon(temppoly10); temppoly10=null;
	}

	xpoints=null; ypoints=null;
  }
}
