40#http://portal.example/files/update.apk#4.0.0
