{"error":0,"data":[
{"post_id":"501","post_img":"http://portal.example/img/news.png","post_title":"社区通知","post_time":"2026-12-12","aid":"56"}]}
