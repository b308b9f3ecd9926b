{"error":0,"data":[
{"post_id":"101","post_img":"http://portal.example/img/news.png","post_title":"我推广的新闻","post_time":"2026-12-11"}]}
