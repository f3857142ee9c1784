import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class Tank extends Applet implements Runnable {
    public Graphics offscreen;       //graphics object for back buffer

    public Font f1 =
        new Font("Courier", 1, 14);
    public Font f2 =
        new Font("Courier", 1, 18);
    public Font f3 =
        new Font("Courier", 1, 20);
    public Font f4 =
        new Font("Courier", 1, 25);
    public Font f5 =
        new Font("Courier", 1, 35);
    public Font f6 =
        new Font("Courier", 3, 150);
    public Font f7 =
        new Font("Courier", 1, 70);
    public Font f8 =
        new Font("Courier", 3, 200);
    public int fired = 0;        //whether shot fired
    public float deg2Rad =
         0.01745329f;
    public float timeInc2 =
         0.04f;           //time increment for moving
    public float clock = 0.0f;   //clock
    public int numRotMat = 9;//length of rotational matrix
    public float timeInc = 0.02f;//time increment for turning
    public int ammo = 5;         //ammo
    public float[]
        g2dRotMatrix =
             new float[numRotMat];
                          //rotational matrix of the tank
    public float playerX = 0.0f;   //position of the tank
    public float targetY = 0.0f;
    public float targetZ = 0.0f;
    public float bodyParent = 0.0f; //forward speed of the tank
    public float reloadtime =
             0.5f;        //time before gun can be fired again
    public float horizontalangle =
             0.0f;        //angle which turret turns
    public float gunangle =
             0.0f;        //gun angle
    public int horizontalflag = 0;
                          //-1 =turn left, 0 =no turn, 1 =turn right
    public int turnflag = 0;
    public int accel = 0;
    public int bulletflag = 0;
    public int gunflag = 0;
    public float lastfired = 0.0f;
    public float noammotime = 0.0f;
    public float maxTerminal =
         70.0f;           //maximum terminal velocity
    public float minTerminal =
        -0.5f * maxTerminal;
                          //minimum terminal velocity
    public float distScale =
        4.0f;             //scale of model in world coordinates
    public float gPull =
         1.0f;            //height scale of the tank
    public float failDist =
         5.2f;            //collision distance
    public float[] cMatrix =
         new float[numRotMat];
                          //local rotational matrix
    public float matCamx = 0.0f;
    public float matCamy = 0.0f;
    public float matCamz = 0.0f;
    public float firex = 0.0f;   //direction of the gun barrel
    public float firey = 0.0f;
    public float firez = 0.0f;
    public float fireXa = 0.0f;  //tip of the gun barrel
    public float fireYaw = 0.0f;
    public float fireZaw = 0.0f;
    public int nums = 10;
    public int[] saucerlife = new int[nums];
    public float[] sauccerx = new float[nums];
    public float[] saucery = new float[nums];
    public float[] saucerz = new float[nums];
    public int shellspeed = 1800;
    public int nummis = 50;
    public float propogation = 10.0f;
    public int[] missilestatus = new int[nummis];
    public float[] misplacex = new float[nummis];
    public float[] misplacey = new float[nummis];
    public float[] misplacez = new float[nummis];
    public float[] missilespeedx = new float[nummis];
    public float[] missilespeedy = new float[nummis];
    public float[] missilespeedz = new float[nummis];
    public float[] missilelife = new float[nummis];
    public float cameraxa = 0.0f;
    public float camerayb = 0.0f;
    public float cameraze = 0.0f;      //location of camera in model space
    public float[] arrCamMatrix = new float[numRotMat];
    public float camVector1x = 0.0f;
    public float camVector1y = 0.0f;
    public float camVector1z = 0.0f;
    public float[] camRotMatrix = new float[numRotMat];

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

    private final void makeatank(float medianrotation[]) {
        float rotX[] = new float[152];
        float rotY[] = new float[152];
        int numsurfaces = 152;
        float scaleReal = distScale;
        float groundHeight = gPull;
        float hitRadius = failDist;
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
        float cosang = (float) Math.cos(deg2Rad * horizontalangle);
        float sinang = (float) Math.sin(deg2Rad * horizontalangle);
        int gunposx = 13;
        float gunOffset = 0.3f;
        float fireLength = 4.0f;
        float gunElevation = gunangle;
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
        float sinbalanceang = (float) Math.sin(gunangle * deg2Rad);
        float cosbalanceang = (float) Math.cos(gunangle * deg2Rad);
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
            newy +=targetY;
            float newz =testX * xz;
            newz +=testY * yz;
            newz +=testZ * zz;
            newz +=targetZ;
            gunxFire[x] = newx;
            gunyFire[x] = newy;
            gunzFire[x] = newz;
        }
        cMatrix[0] = gunxFire[1] - gunxFire[0];
        cMatrix[1] = gunyFire[1] - gunyFire[0];
        cMatrix[2] = gunzFire[1] - gunzFire[0];
        cMatrix[3] = gunxFire[2] - gunxFire[0];
        cMatrix[4] = gunyFire[2] - gunyFire[0];
        cMatrix[5] = gunzFire[2] - gunzFire[0];
        cMatrix[6] = gunxFire[3] - gunxFire[0];
        cMatrix[7] = gunyFire[3] - gunyFire[0];
        cMatrix[8] = gunzFire[3] - gunzFire[0];
        matCamx = gunxFire[0];
        matCamy = gunyFire[0];
        matCamz = gunzFire[0];
        for(int x =0; x <numRotMat;x++){
           arrCamMatrix[x] = cMatrix[x];
        }
        cameraxa = matCamx;
        camerayb = matCamy;
        cameraze = matCamz;
        for(int x =0; x <numRotMat;x++){
            camRotMatrix[x]=g2dRotMatrix[x];
        }
        camVector1x = gunxFire[4];
        camVector1y = gunyFire[4];
        camVector1z = gunzFire[4];
        firex = (gunxFire[6]
                             - gunxFire[5]) / fireLength;
        firey = (gunyFire[6]
                             - gunyFire[5]) / fireLength;
        firez = (gunzFire[6]
                             - gunzFire[5]) / fireLength;
        fireXa = gunxFire[6];
        fireYaw = gunyFire[6];
        fireZaw = gunzFire[6];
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

    private final void calc()
    {
        if(ammo<=0)
        {
            if (ammo<0&&clock-noammotime>0.03f*propogation)
            {
                ammo=0;
            }
        }
        else
        {
            if(turnflag!=0){            //turn the tank about its vertical axis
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
                float turnAngle = turnflag * timeInc * 20.0f;
                float[][] g2dRotMatrix2Lc =
                     new float[size][size];//small rotational matrix
                //find rotational matrix
                float sinX = (float) Math.sin(xAngle * deg2Rad);
                float cosX = (float) Math.cos(xAngle * deg2Rad);
                float sinY = (float) Math.sin(turnAngle * deg2Rad);
                float cosY = (float) Math.cos(turnAngle * deg2Rad);
                float sinZ = (float) Math.sin(zAngle * deg2Rad);
                float cosZ = (float) Math.cos(zAngle * deg2Rad);
                g2dRotMatrix2Lc[1][1] = cosY * cosZ;
                g2dRotMatrix2Lc[1][2] = -cosY * sinZ;
                g2dRotMatrix2Lc[1][3] = sinY;
                g2dRotMatrix2Lc[2][1] = sinY * sinX * cosZ + cosX * sinZ;
                g2dRotMatrix2Lc[2][2] = -sinX * sinY * sinZ + cosX * cosZ;
                g2dRotMatrix2Lc[2][3] = -sinX * cosY;
                g2dRotMatrix2Lc[3][1] = -cosX * sinY * cosZ + sinX * sinZ;
                g2dRotMatrix2Lc[3][2] = cosX * sinY * sinZ + sinX * cosZ;
                g2dRotMatrix2Lc[3][3] = cosX * cosY;
                for (int j = 1; j < size; j++) {
                    float rotatedX = g2dRotMatrix2Lc[1][1] * vecX[j] + g2dRotMatrix2Lc[1][2] * vecY[j] + g2dRotMatrix2Lc[1][3] * vecZ[j];
                    float rotatedY = g2dRotMatrix2Lc[2][1] * vecX[j] + g2dRotMatrix2Lc[2][2] * vecY[j] + g2dRotMatrix2Lc[2][3] * vecZ[j];
                    float rotatedZ = g2dRotMatrix2Lc[3][1] * vecX[j] + g2dRotMatrix2Lc[3][2] * vecY[j] + g2dRotMatrix2Lc[3][3] * vecZ[j];
                    vecX[j] = rotatedX;
                    vecY[j] = rotatedY;
                    vecZ[j] = rotatedZ;
                }
                //find new directional vectors
                for (int j = 1; j < size; j++) {
                    newX[j] = vecX[j] * g2dRotMatrix[0] + vecY[j] * g2dRotMatrix[3] + vecZ[j] * g2dRotMatrix[6];
                    newY[j] = vecX[j] * g2dRotMatrix[1] + vecY[j] * g2dRotMatrix[4] + vecZ[j] * g2dRotMatrix[7];
                    newZ[j] = vecX[j] * g2dRotMatrix[2] + vecY[j] * g2dRotMatrix[5] + vecZ[j] * g2dRotMatrix[8];
                }
                g2dRotMatrix[0] = newX[1];
                g2dRotMatrix[1] = newY[1];
                g2dRotMatrix[2] = newZ[1];
                g2dRotMatrix[3] = newX[2];
                g2dRotMatrix[4] = newY[2];
                g2dRotMatrix[5] = newZ[2];
                g2dRotMatrix[6] = newX[3];
                g2dRotMatrix[7] = newY[3];
                g2dRotMatrix[8] = newZ[3];
            }
            float inc=0.005f;
            if (accel!=0)
            {
                float accelStep = 0.05f*maxTerminal;
                bodyParent+=accel*accelStep;
                if (bodyParent<minTerminal){
                    bodyParent=minTerminal;
                }
                else if (bodyParent>maxTerminal){
                    bodyParent=maxTerminal;
                }
                float xSur=bodyParent*timeInc2;
                playerX+=xSur*g2dRotMatrix[6];
                targetY+=xSur*g2dRotMatrix[7];
                targetZ+=xSur*g2dRotMatrix[8];
                if ((targetY<-0.6f*gPull))targetY+=10.0f*inc;
                else if ((targetY>=-0.6f*gPull)&(targetY<-0.52f*gPull)){
                   targetY+=3.0f*inc;
                }
                else if ((targetY>=-0.52f*gPull)&&(targetY<-0.50f*gPull)){
                   targetY+=inc;
                }
                else if (targetY>-0.50f*gPull)targetY+=-inc;
            }
            else
            {
                bodyParent*=0.9f;
                float xSur=bodyParent*timeInc2;
                playerX+=xSur*g2dRotMatrix[6];
                targetY+=xSur*g2dRotMatrix[7];
                targetZ+=xSur*g2dRotMatrix[8];
                if ((targetY<-0.6f*gPull))targetY+=10.0f*inc;
                else if ((targetY>=-0.6f*gPull)&&(targetY<-0.52f*gPull)){
                   targetY+=3.0f*inc;
                }
                else if ((targetY>=-0.52f*gPull)&&(targetY<-0.50f*gPull)){
                   targetY+=inc;
                }
                else if (targetY>-0.50f*gPull)targetY+=-inc;
            }
            if (horizontalflag > 0) {
                horizontalangle+=2.0f * timeInc * horizontalflag;
                if (horizontalangle>80.0f){
                    horizontalangle=80.f;
                }
            }
            else if (horizontalflag < 0) {
                horizontalangle+=2.0f * timeInc * horizontalflag;
                if (horizontalangle<-80.0f){
                    horizontalangle=-80.f;
                }
            }
            gunangle+=gunflag*timeInc;
            if (gunangle>15f)gunangle=15.0f;
            if (gunangle<0.0f)gunangle=0.0f;
            if (bulletflag==1&&clock-lastfired>reloadtime){
                lastfired = clock;
                fired = 1;
                updateSound();
                for(int x=0;x<nummis;x++){
                   if (missilestatus[x]==0){
                       missilestatus
                               [x] = 1;
                       missilelife
                               [x] = clock;
                       misplacex
                                [x] = fireXa;
                       misplacey
                                [x] = fireYaw;
                       misplacez
                                [x] = fireZaw;
                       missilespeedx
                                        [x] =shellspeed*firex+bodyParent*g2dRotMatrix[6];
                       missilespeedy
                                        [x] =shellspeed*firey+bodyParent*g2dRotMatrix[7];
                       missilespeedz
                                        [x] =shellspeed*firez+bodyParent*g2dRotMatrix[8];
                       x=nummis;
                   }
                   //all missiles in use: reuse the first one
                   if(x==nummis-1&&missilestatus[x]!=0){
                       x = 0;
                       missilestatus
                               [x] = 1;
                       missilelife
                               [x] = clock;
                       misplacex
                                [x] = fireXa;
                       misplacey
                                [x] = fireYaw;
                       misplacez
                                [x] = fireZaw;
                       missilespeedx
                                        [x] =shellspeed*firex+bodyParent*g2dRotMatrix[6];
                       missilespeedy
                                        [x] =shellspeed*firey+bodyParent*g2dRotMatrix[7];
                       missilespeedz
                                        [x] =shellspeed*firez+bodyParent*g2dRotMatrix[8];
                       x=nummis;
                   }
                }
            }
        bulletflag = 0;
        }
        float subx = 0.0f;
        float suby = 0.0f;
        float subz = 0.0f;
        float targetdistance = 0.0f;
        //push saucers away when the tank runs into them
        for (int i=0;i<nums;i++){
            if (saucerlife[i]>0){
                subx=playerX-sauccerx[i];
                suby=targetY-saucery[i];
                subz=targetZ-saucerz[i];
                targetdistance=(float)Math.sqrt(subx*subx+suby*suby+subz*subz)+0.001f;
                if (targetdistance < failDist) {
                    sauccerx[i]+=(failDist-targetdistance)*g2dRotMatrix[6]/10.0f;
                    saucery[i]+=(failDist-targetdistance)*g2dRotMatrix[7]/10.0f;
                    saucerz[i]+=(failDist-targetdistance)*g2dRotMatrix[8]/10.0f;
                    playerX=(sauccerx[i]+1.03f*subx*failDist/targetdistance);
                    targetY=(saucery[i]+1.03f*suby*failDist/targetdistance);
                    targetZ=(saucerz[i]+1.03f*subz*failDist/targetdistance);
                    bodyParent=0.5f*bodyParent;
                }
            }
        }
    }
}
