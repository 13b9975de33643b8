/*
 * Stateful helper for the pen's motion. Between calls it keeps a direction flag, a flag for which
 * side of the centre the pen is on and a rotation pattern. From the positions and speeds the
 * caller passes, it produces new directions, crossing counts, rotation angles and random
 * horizontal speeds.
 */
package com.ValdeVio;

public class PenMove {

		int Move_Posflg = -1; //左のフラグ
	int Move_Pen = 0;
	final int RotMin = 0;
	final int RotMax = 4;
	boolean HalfMove = false;
	float gravite = 0.98f;


	float rot;
	boolean OnePassRot;
	int rotpattern;

	public void PenMove(){
		OnePassRot = true;
		rotpattern = 0;
	}

//移動判定用Cntも含む


//ペン移動判定処理 引数(現在X位置 ペンの長さ 画面サイズ)
public int PenWidthMove(int Pos_PenX ,int PenW ,int dispX ,int HardPenW){

	// Gives 1 within twice HardPenW of the left edge and -1 near the right edge, and returns the
	// previous value in between. For example, Pos_PenX 10 with HardPenW 8 gives 10-16 < 0, so 1.
	if(Pos_PenX - (HardPenW * 2) < 0){Move_Posflg = 1;}
	if(Pos_PenX + PenW + (HardPenW * 2) > dispX){Move_Posflg = -1;}


	return Move_Posflg;
	}

	//shotCntのインクリメントのみPenWidthMoveに追加
	public int PenWidthMoveCnt(int Pos_PenX ,int PenX_Locate ,int dispX,int ShootCnt){

		// Each crossing of the screen centre is counted once, and HalfMove records which side the
		// pen's midpoint was on last. With dispX 480, a midpoint moving from 250 to 230 adds one.
		if(PenX_Locate/2 + Pos_PenX < dispX/2 && !HalfMove){
			ShootCnt++;
			HalfMove = true;
		}
		if(PenX_Locate/2 + Pos_PenX > dispX/2 && HalfMove){
			ShootCnt++;
			HalfMove = false;
		}

		return ShootCnt;
		}





	//PenToss ペン投げる処理(射出のスピード)
	public int PenToss(int Pen_speed ,int Pos_PenY , int PenY_Locate , boolean PenMaxFlag){
		//前
		if(PenMaxFlag == true){Move_Pen  = -Pen_speed;}else{
			Move_Pen = Pen_speed;
		}

		return Move_Pen;
	}

	public int PenRot(int rot,int penX_speed){

		PenRotpattern(penX_speed);
		   switch (rotpattern){
		   case 1:				//10
			   rot += 10;
			   break;
		   case 2:				//30
			   rot += 30;
			   break;
		   case 3:				//350
			   rot -= 10;
			   break;
		   case 4:				//330
			   rot -= 30;
			   break;


		}
		// The angle resets to 0 on reaching a full turn in either direction, so 350 + 10 = 360
		// becomes 0.
		if(rot >= 360 || rot <= -360){
			rot = 0;
		}
		return rot;
	}

	private void PenRotpattern(int penX_speed){
		//rot処理
		//小
		   if(penX_speed >= 0 && penX_speed < 4){
			   rotpattern = 1;
		   }
		   //大
		   if(penX_speed >= 4){
			   rotpattern = 2;
		   }
		   //小
		   if(penX_speed < 0 && penX_speed > -4){
			   rotpattern = 3;
		   }
		   //大
		   if(penX_speed <= -4 ){
			   rotpattern = 4;
		   }
	}



	//バウンド処理。壁に当たった時
	public int BoundMoveX(int PenPosX
						 ,int PenLocateX
						 ,int dispX
						 ,int catchunder
						 ,int PenSpeedY){

		float RemainderLeftMove;
		float RemainderRightMove;
		int PenSpeedX;
		int limits;
		int RemainderLeft;
		int RemainderRight;
		int PenSpeedYMiri;

		PenSpeedYMiri = (PenSpeedY <= 0) ? (PenSpeedY * (-1)) : PenSpeedY;

		RemainderLeft = PenPosX + (PenLocateX/2);
		RemainderRight = (dispX - RemainderLeft);
		// Worked case: PenPosX 100, PenLocateX 40, dispX 480, catchunder 300 and PenSpeedY -10
		// give limits 30, a left move of -4 and a right move of 12, so the speed falls from -4 to
		// 11. The integer divisions truncate before the result becomes a float.
		limits = catchunder / PenSpeedYMiri;
			RemainderLeftMove =  (RemainderLeft / limits)*(-1) ;
			RemainderRightMove =   (RemainderRight / limits);
			float randMax = RemainderRightMove + RemainderLeftMove*(-1f);

			PenSpeedX =(int)(Math.floor(Math.random() * randMax) + RemainderLeftMove);
		return PenSpeedX;
	}
	public int extrapenmove(int Speedlevel){
		int PenSpeedX = 0;
		int RemainderLeftMove = (-20 - Speedlevel);
		int RandLimits = (Speedlevel + 10);
		int RightStrat = 10;
		int randtwo;

		// A side is picked at random. With Speedlevel 5 the left branch gives -25 to -11 and the
		// right branch gives 10 to 24.
		randtwo = (int) (Math.floor(Math.random() * 2) + 1);
		switch(randtwo){
		case 1:
			PenSpeedX = (int)(Math.floor(Math.random() * RandLimits) + RemainderLeftMove);
			break;
		case 2:
			PenSpeedX = (int)(Math.floor(Math.random() * RandLimits) + RightStrat);
			break;
		}
		return PenSpeedX;
	}

	/*PenPosX <= 0でPenSpeedX * -1
*/
	int changeMoveX(int PenPosX,int dispX,int PenSpeedX,int PenLocateX){
		PenSpeedX = (PenPosX <= 0 || PenPosX + PenLocateX >= dispX ) ? (PenSpeedX * -1) : PenSpeedX;
		return PenSpeedX;
	}
}
