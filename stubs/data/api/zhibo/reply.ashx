{"error":0,"data":[
{"Createtime":"2026-12-16 10:00","Hint":"1","Himgurl":"http://portal.example/img/icon1.png","Rurl":"","UserName":"主持人小王","Rcont":"直播开始了","Raudio":"","Rvideo":"","category":"31"},
{"Createtime":"2026-12-16 10:05","Hint":"0","Himgurl":"http://portal.example/img/icon2.png","Rurl":"http://portal.example/img/poster1.png","UserName":"嘉宾老李","Rcont":"广场现场","Raudio":"","Rvideo":"","category":"31"},
{"Createtime":"2026-12-16 10:10","Hint":"0","Himgurl":"http://portal.example/img/icon3.png","Rurl":"","UserName":"嘉宾小赵","Rcont":"语音介绍","Raudio":"http://portal.example/files/voice.mp3","Rvideo":"","category":"31"},
{"Createtime":"2026-12-16 10:15","Hint":"1","Himgurl":"http://portal.example/img/icon1.png","Rurl":"","UserName":"主持人小王","Rcont":"现场视频","Raudio":"","Rvideo":"http://portal.example/video/1.html","category":"31"}]}
