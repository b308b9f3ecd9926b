{"data":[{"pic":"http://portal.example/img/weather.png","climate":"晴","background":"晴","temperature":"12℃~20℃","pm2d5":"35"}]}
